/*
 * Handles SideOptionalView choices for an AKLineView. Each choice is saved in SettingsStore under
 * its own key, applied to the view, then reported to view.sideItemListener if one is set.
 */
package com.zaltenia.marketlibrary.ui.national;

import com.zaltenia.marketlibrary.ui.national.full.SideOptionalView;
import com.zaltenia.marketlibrary.util.SettingsStore;

/**
 * K 线侧栏的点击：保存选择，更新图表，并告知外部监听
 */
class SideItemClickHandler implements SideOptionalView.SideSelectionListener {

    /**
     * Both arrays are indexed by the side view's choice; an index past the end is still saved and
     * applied but not reported.
     */
    private static final String[] ADJUST_TYPES = {"", "backward", "forward"};
    private static final String[] LINE_TYPES = {"MA", "BOLL"};

    private final AKLineView view;

    SideItemClickHandler(AKLineView view) {
        this.view = view;
    }

    @Override
    public void onTypeSelected(int index) {
        SettingsStore.getInstance().putInt("a_type_index", index);
        view.setFuquanType(index);
        // For example index 3 is saved and passed to setFuquanType, but onFuquanSelected is not
        // called.
        if (view.sideItemListener != null && index < ADJUST_TYPES.length) {
            view.sideItemListener.onFuquanSelected(ADJUST_TYPES[index]);
        }
    }

    @Override
    public void onLineTypeSelected(int index) {
        SettingsStore.getInstance().putInt("a_line_type_index", index);
        view.updateMainLines();
        if (view.sideItemListener != null && index < LINE_TYPES.length) {
            view.sideItemListener.onTypeSelected(LINE_TYPES[index]);
        }
    }

    @Override
    public void onFieldSelected(int index, String text) {
        SettingsStore.getInstance().putInt("a_field_index", index);
        // fieldIndex is set before refreshField so the redraw uses the new field.
        view.fieldIndex = index;
        view.refreshField();
        if (view.sideItemListener != null) {
            view.sideItemListener.onItemSelected(text, index);
        }
    }
}
