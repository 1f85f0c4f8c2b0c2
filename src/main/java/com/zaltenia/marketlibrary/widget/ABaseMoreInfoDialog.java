/*
 * Base dialog for the "more quotes" sheet. It builds a scrolling vertical list with the product
 * name on top, then one title/value row per entry returned by the subclass's buildRows. Colours
 * come from a style resource through MarketViewAttrs when uiStyleRes is non-zero; otherwise text
 * and background keep their defaults. The constructor lays out the container and then calls
 * setData, and setData can be called again later to rebuild every row for a new entity.
 */
package com.zaltenia.marketlibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltenia.marketlibrary.data.model.HSStockEntity;
import com.zaltenia.marketlibrary.entity.ColorResConfigEntity;
import com.zaltenia.marketlibrary.util.MarketViewAttrs;

import java.util.List;

/**
 * 点击行情信息栏后弹出的“更多行情”：子类给出各行的标题与取值。
 * 外观取自样式 uiStyleRes（MarketView 的属性），为 0 时用缺省外观。
 */
public abstract class ABaseMoreInfoDialog extends Dialog {

    /**
     * The entity last passed to setData; it may be null.
     */
    protected HSStockEntity entity;
    protected boolean fromInfoView;
    /**
     * Holds the name and the rows; it is cleared and refilled on every setData call.
     */
    private final LinearLayout rows;
    /**
     * Null when uiStyleRes is 0; every colour setter checks for null first.
     */
    private final ColorResConfigEntity colors;

    public ABaseMoreInfoDialog(Context context, int uiStyleRes, HSStockEntity entity) {
        super(context);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        colors = uiStyleRes != 0 ? MarketViewAttrs.fromStyleRes(context, uiStyleRes) : null;
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // 16 dp padding converted to pixels with the screen density.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        rows.setPadding(padding, padding, padding, padding);
        scroll.addView(rows);
        if (colors != null) {
            scroll.setBackgroundColor(colors.getInfoDialogBgColor());
        }
        setContentView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Closing on an outside touch is on by default; setFromInfoView can change it afterwards.
        setCanceledOnTouchOutside(true);
        // buildRows therefore runs during construction, before the subclass's own field
        // initializers run.
        setData(entity);
    }

    /**
     * 标题在前、取值在后，依次为各行
     */
    protected abstract List<String[]> buildRows(HSStockEntity entity);

    public void setData(HSStockEntity entity) {
        this.entity = entity;
        // Old views are removed first, so a repeat call replaces the rows instead of appending; a
        // null entity leaves the list empty.
        rows.removeAllViews();
        if (entity == null) {
            return;
        }
        TextView name = new TextView(getContext());
        name.setText(entity.prod_name);
        name.setTextSize(16);
        if (colors != null) {
            name.setTextColor(colors.getInfoDialogMainTitleColor());
        }
        rows.addView(name);
        // Each array needs at least two elements: index 0 is the title and index 1 the value.
        for (String[] row : buildRows(entity)) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            TextView title = new TextView(getContext());
            title.setText(row[0]);
            TextView value = new TextView(getContext());
            value.setText(row[1]);
            value.setGravity(Gravity.END);
            if (colors != null) {
                title.setTextColor(colors.getInfoDialogTitleColor());
                value.setTextColor(colors.getInfoDialogValueColor());
            }
            // Both columns have zero width and weight 1, so each takes half the row whatever the
            // text length.
            line.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            line.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            rows.addView(line);
        }
    }

    /**
     * 是否由信息栏打开（信息栏打开时点击外部即关闭）
     */
    public void setFromInfoView(boolean fromInfoView) {
        this.fromInfoView = fromInfoView;
        // Also updates the dialog's outside-touch behaviour, so the field and the dialog setting
        // stay in step.
        setCanceledOnTouchOutside(fromInfoView);
    }
}
