/*
 * Holds the list of items and the selected index, and shows each item as a label. Every setter
 * that changes them or their look rebuilds all labels through render. render colours the selected
 * label and then scrolls it to the top. clamp keeps any index in range: it wraps when cycling and
 * stops at the ends otherwise. Only taps go through select and reach the listener; setItems and
 * setSelectedIndex do not report.
 */
package com.qualeno.order.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of choices (the address picker's provinces, cities and counties): the items' names in
 * a scrolling column, the selected one in the highlight colour and brought into view; a tap selects
 * an item and reports its index.
 */
public class WheelView extends ScrollView {

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    private final LinearLayout column;
    private final List<WheelItem> items = new ArrayList<>();
    /**
     * When there are items this is always a valid index into them, and 0 when the list is empty.
     */
    private int selectedIndex;
    private float textSizeSp = 16f;
    private int normalColor = 0xFF999999;
    private int selectedColor = 0xFF1482F0;
    /**
     * True by default, so out-of-range indices stop at the first or last item.
     */
    private boolean cycleDisable = true;
    private OnItemSelectListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextSize(float sizeSp) {
        textSizeSp = sizeSp;
        render();
    }

    public void setTextColor(int normal, int selected) {
        normalColor = normal;
        selectedColor = selected;
        render();
    }

    /** With weight the column shares its row evenly with the others. */
    public void setUseWeight(boolean useWeight) {
        // Takes effect only once the view already has LinearLayout params, that is, after it has
        // been added to a LinearLayout; passing false changes nothing.
        if (useWeight && getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.width = 0;
            params.weight = 1;
            setLayoutParams(params);
        }
    }

    /** A column that cycles goes from its last item back to its first. */
    public void setCycleDisable(boolean disable) {
        // The current selection is not re-clamped here; the new mode applies from the next clamp.
        cycleDisable = disable;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<? extends WheelItem> newItems) {
        setItems(newItems, 0);
    }

    public void setItems(List<? extends WheelItem> newItems, int index) {
        // A null list leaves the column empty.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        selectedIndex = clamp(index);
        render();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = clamp(index);
        render();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private int clamp(int index) {
        if (items.isEmpty()) {
            return 0;
        }
        if (!cycleDisable) {
            // Wraps around; with 5 items, -1 gives (−1 + 5) % 5 = 4 and 7 gives (2 + 5) % 5 = 2.
            return ((index % items.size()) + items.size()) % items.size();
        }
        // Stops at the ends; with 5 items, 7 gives 4 and -1 gives 0.
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    private void render() {
        // Every label is rebuilt on each call, so the cost grows with the number of items.
        column.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView label = new TextView(getContext());
            label.setText(items.get(i).getName());
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            label.setTextColor(i == selectedIndex ? selectedColor : normalColor);
            // 8dp of vertical padding, converted to pixels for this display.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            label.setPadding(0, padding, 0, padding);
            label.setOnClickListener(v -> select(index));
            column.addView(label, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Posting waits for layout, so the label's getTop is known; the check skips the scroll
        // when the column is empty and the index is 0.
        post(() -> {
            if (selectedIndex < column.getChildCount()) {
                smoothScrollTo(0, column.getChildAt(selectedIndex).getTop());
            }
        });
    }

    private void select(int index) {
        selectedIndex = clamp(index);
        render();
        // The listener receives the clamped index, not the one that was tapped.
        if (listener != null) {
            listener.onSelected(selectedIndex);
        }
    }
}
