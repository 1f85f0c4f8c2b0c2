package com.qualeno.account.main.widget.wheelview;

/**
 * 选中 Item 的监听器
 */
public interface OnItemSelectedListener {
    /**
     * index is a position in the list given to LoopView.setItems.
     */
    void onItemSelected(int index);
}
