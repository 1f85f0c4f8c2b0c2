/*
 * One row of the north-funds press popup: a dot, a title and a formatted value. The value can be
 * coloured by its sign and followed by a comparison percentage. setData fills all three from a
 * PressItem.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.model.others.NorthFundsPressInfo;
import com.zaltenia.marketlibrary.util.ShapeUtils;
import com.zaltenia.marketlibrary.util.PriceFormatter;
import com.zaltenia.marketlibrary.widget.MarketTextView;

public class NorthPressItemView extends FrameLayout {

    private View dotView;
    private TextView titleView;
    private MarketTextView valueView;

    public NorthPressItemView(Context context) {
        this(context, null);
    }

    public NorthPressItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NorthPressItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_other_north_funds_press_item, this);
        dotView = findViewById(R.id.view_dot);
        titleView = findViewById(R.id.tv_title);
        valueView = findViewById(R.id.tv_value);
    }

    public void setData(NorthFundsPressInfo.PressItem item) {
        // Uses half the dot's measured height, which is 0 until the dot has been measured.
        dotView.setBackgroundDrawable(ShapeUtils.createShape(0, dotView.getMeasuredHeight() / 2.0F, 0, item.dotColor));
        titleView.setText(item.title);
        // Two decimals, followed by the unit when one is given.
        String values = PriceFormatter.format(item.value, 2);
        if (!TextUtils.isEmpty(item.unit))
            values += item.unit;
        valueView.setText(values);
        // With showCompare, the colour follows the sign of compareRate; otherwise it follows the
        // sign of value. Zero counts as positive, and a colour of 0 leaves the current text
        // colour. Colours are only ever set here, never reset.
        if (item.colorEnabled) { // 颜色可设置
            if (item.showCompare) { // 需要拼接比较值
                if (item.compareRate < 0) {
                    if (item.negativeColor != 0)
                        valueView.setTextColor(item.negativeColor);
                } else {
                    if (item.positiveColor != 0)
                        valueView.setTextColor(item.positiveColor);
                }
                // The doubled percent sign yields a literal "%", giving "value percent%" separated
                // from the value by a space.
                String per = String.format("%s%%", PriceFormatter.format(item.compareRate, 2, true));
                valueView.setText(String.format("%s %s", values, per));
            } else {
                if (item.value < 0) {
                    if (item.negativeColor != 0)
                        valueView.setTextColor(item.negativeColor);
                } else {
                    if (item.positiveColor != 0)
                        valueView.setTextColor(item.positiveColor);
                }
            }
        }
    }

    /**
     * A colour of 0 keeps the layout's title colour.
     */
    public void setNormalTextColor(int color) {
        if (color != 0)
            titleView.setTextColor(color);
    }
}
