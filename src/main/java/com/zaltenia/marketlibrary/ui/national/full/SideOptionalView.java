package com.zaltenia.marketlibrary.ui.national.full;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * K 线右侧的选项栏：复权方式（ll_side_type）、主图叠加线与副图指标，三组各自单选。
 * 选中项用选中色，其余用未选中色。
 */
public class SideOptionalView extends BaseChartView {

    public interface SideSelectionListener {
        void onTypeSelected(int index);

        void onLineTypeSelected(int index);

        void onFieldSelected(int index, String text);
    }

    private static final String[] TYPES = {"不复权", "前复权", "后复权"};
    private static final String[] LINE_TYPES = {"均线", "BOLL"};
    private static final String[] FIELDS = {"成交量", "MACD", "KDJ", "RSI", "OBV"};

    private final List<TextView> typeItems = new ArrayList<>();
    private final List<TextView> lineTypeItems = new ArrayList<>();
    private final List<TextView> fieldItems = new ArrayList<>();
    private final View divider;
    private int typeIndex = -1;
    private int lineTypeIndex = -1;
    private int fieldIndex = -1;
    private int selectedColor = 0xFF1478F0;
    private int unselectedColor = 0xFF999999;
    private SideSelectionListener listener;

    public SideOptionalView(Context context) {
        this(context, null);
    }

    public SideOptionalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideOptionalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root);
        LinearLayout typeContainer = group(root, TYPES, typeItems, 0);
        typeContainer.setId(R.id.ll_side_type);
        divider = new View(context);
        divider.setId(R.id.line);
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        group(root, LINE_TYPES, lineTypeItems, 1);
        group(root, FIELDS, fieldItems, 2);
    }

    private LinearLayout group(LinearLayout root, String[] names, List<TextView> items, final int group) {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(names[i]);
            item.setTextSize(11);
            item.setGravity(Gravity.CENTER);
            item.setPadding(8, 8, 8, 8);
            item.setTextColor(unselectedColor);
            item.setOnClickListener(v -> onItemClick(group, index));
            items.add(item);
            container.addView(item);
        }
        root.addView(container);
        return container;
    }

    private void onItemClick(int group, int index) {
        switch (group) {
            case 0:
                setTypeSelected(index);
                if (listener != null) {
                    listener.onTypeSelected(index);
                }
                break;
            case 1:
                setLineTypeSelected(index);
                if (listener != null) {
                    listener.onLineTypeSelected(index);
                }
                break;
            default:
                setFieldSelected(index);
                if (listener != null) {
                    listener.onFieldSelected(index, FIELDS[index]);
                }
                break;
        }
    }

    private void highlight(List<TextView> items, int selected) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setTextColor(i == selected ? selectedColor : unselectedColor);
        }
    }

    public void setSideItemClickListener(SideSelectionListener listener) {
        this.listener = listener;
    }

    public void setTypeSelected(int index) {
        typeIndex = index;
        highlight(typeItems, index);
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
     * 切换到指标 index（副图被点击时），与点击该项相同
     */
    public void switchField(int index) {
        if (index >= 0 && index < FIELDS.length) {
            onItemClick(2, index);
        }
    }

    public void setTabLayoutSelectedColor(int color) {
        this.selectedColor = color;
        highlight(typeItems, typeIndex);
        highlight(lineTypeItems, lineTypeIndex);
        highlight(fieldItems, fieldIndex);
    }

    public void setTabLayoutUnselectedColor(int color) {
        this.unselectedColor = color;
        highlight(typeItems, typeIndex);
        highlight(lineTypeItems, lineTypeIndex);
        highlight(fieldItems, fieldIndex);
    }

    @Override
    public void setLineColor(int color) {
        super.setLineColor(color);
        divider.setBackgroundColor(color);
    }
}
