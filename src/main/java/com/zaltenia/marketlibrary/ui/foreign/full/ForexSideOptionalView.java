/*
 * Side panel with two groups of selectable text items: line types above a one-pixel divider and
 * indicator fields below. A tap highlights the item and then reports its index to the listener.
 * setLineTypeSelected, setFieldSelected and updateFieldTab only change the highlight. The selected
 * indexes are kept so that a colour change can repaint both groups.
 */
package com.zaltenia.marketlibrary.ui.foreign.full;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenia.marketlibrary.ui.base.BaseChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * 外汇 K 线右侧的选项：主图线型（均线、BOLL）与附图指标（MACD、KDJ、RSI）
 */
public class ForexSideOptionalView extends BaseChartView {

    public interface OnSideItemClickListener {
        void onLineTypeSelected(int index);

        void onFieldSelected(int index);
    }

    /**
     * Array position is the index reported to the listener and accepted by the setters.
     */
    public static final String[] LINE_TYPES = {"均线", "BOLL"};
    public static final String[] FIELDS = {"MACD", "KDJ", "RSI"};

    private final List<TextView> lineTypeItems = new ArrayList<>();
    private final List<TextView> fieldItems = new ArrayList<>();
    /**
     * Its colour follows setLineColor.
     */
    private final View divider;
    /**
     * -1 means nothing is selected: no item index matches it, so highlight paints every item
     * unselected.
     */
    private int lineTypeIndex = -1;
    private int fieldIndex = -1;
    /**
     * ARGB defaults; the tab colour setters replace them and repaint.
     */
    private int selectedColor = 0xFF1478F0;
    private int unselectedColor = 0xFF999999;
    private OnSideItemClickListener listener;

    public ForexSideOptionalView(Context context) {
        this(context, null);
    }

    public ForexSideOptionalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForexSideOptionalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root);
        // Children are added to the vertical root in order: line types, then the divider, then the
        // fields.
        group(root, LINE_TYPES, lineTypeItems, true);
        divider = new View(context);
        // One pixel high, across the full width.
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        group(root, FIELDS, fieldItems, false);
    }

    private void group(LinearLayout root, String[] names, List<TextView> items, final boolean lineType) {
        for (int i = 0; i < names.length; i++) {
            // A final copy of i is captured, so each click handler reports its own index.
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(names[i]);
            item.setTextSize(11);
            item.setGravity(Gravity.CENTER);
            // Raw pixel padding; text size is 11sp.
            item.setPadding(8, 8, 8, 8);
            item.setTextColor(unselectedColor);
            item.setOnClickListener(v -> {
                // The highlight changes before the callback and also happens when no listener is
                // set.
                if (lineType) {
                    setLineTypeSelected(index);
                    if (listener != null) {
                        listener.onLineTypeSelected(index);
                    }
                } else {
                    setFieldSelected(index);
                    if (listener != null) {
                        listener.onFieldSelected(index);
                    }
                }
            });
            items.add(item);
            root.addView(item);
        }
    }

    private void highlight(List<TextView> items, int selected) {
        for (int i = 0; i < items.size(); i++) {
            // An index outside the list, such as -1, leaves every item unselected.
            items.get(i).setTextColor(i == selected ? selectedColor : unselectedColor);
        }
    }

    public void setSideItemClickListener(OnSideItemClickListener listener) {
        this.listener = listener;
    }

    public void setLineTypeSelected(int index) {
        lineTypeIndex = index;
        highlight(lineTypeItems, index);
    }

    public void setFieldSelected(int index) {
        fieldIndex = index;
        highlight(fieldItems, index);
    }

    /**
     * 附图被点击切到下一个指标时，只更新选中项，不回调
     */
    public void updateFieldTab(int index) {
        setFieldSelected(index);
    }

    public void setTabLayoutSelectedColor(int color) {
        this.selectedColor = color;
        // Both groups are repainted with the stored indexes, because highlight reads the current
        // colours.
        highlight(lineTypeItems, lineTypeIndex);
        highlight(fieldItems, fieldIndex);
    }

    public void setTabLayoutUnselectedColor(int color) {
        this.unselectedColor = color;
        highlight(lineTypeItems, lineTypeIndex);
        highlight(fieldItems, fieldIndex);
    }

    @Override
    public void setLineColor(int color) {
        // The divider takes the same colour as the base chart lines.
        super.setLineColor(color);
        divider.setBackgroundColor(color);
    }
}
