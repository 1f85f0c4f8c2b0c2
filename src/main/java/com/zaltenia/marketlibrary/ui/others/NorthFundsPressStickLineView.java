/*
 * Floating info panel for a stick-plus-line chart, showing a date, a stick name with its value,
 * and a line name with its value and rate. The constructor fixes a 170 dp wide, rounded, elevated
 * frame before inflating the rows. Setters adjust text colour, background and width, and setData
 * fills the rows and colours both value fields by sign.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.util.ShapeUtils;
import com.zaltenia.marketlibrary.util.DimensionUtils;
import com.zaltenia.marketlibrary.util.PriceFormatter;
import com.zaltenia.marketlibrary.util.DateFormatter;
import com.zaltenia.marketlibrary.model.others.StickLineData;
import com.zaltenia.marketlibrary.widget.MarketTextView;

public class NorthFundsPressStickLineView extends FrameLayout {
    private MarketTextView tvDate;
    private MarketTextView tvStick;
    private MarketTextView tvStickValue;
    private MarketTextView tvLine;
    private MarketTextView tvLineValue;

    public NorthFundsPressStickLineView(Context context) {
        this(context, null);
    }

    public NorthFundsPressStickLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NorthFundsPressStickLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Layout params are set first, so setViewWidth has params to change even before the view
        // is added to a parent.
        setLayoutParams(new ViewGroup.LayoutParams(DimensionUtils.dp2px(context,170f),ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.view_other_north_funds_stick_line_press, this);
        setBackgroundDrawable(ShapeUtils.createShape(GradientDrawable.RECTANGLE,DimensionUtils.dp2px(context,6f),0
                , -201326593));
        ViewCompat.setElevation(this, DimensionUtils.dp2px(context,2f));

        tvDate = findViewById(R.id.tv_date);
        tvStick = findViewById(R.id.tv_stick);
        tvStickValue = findViewById(R.id.tv_stick_value);
        tvLine = findViewById(R.id.tv_line);
        tvLineValue = findViewById(R.id.tv_line_value);
    }

    /**
     * Only the label fields change here; the two value fields take their colour from the data's
     * sign in setData.
     */
    public NorthFundsPressStickLineView setStickTextColor(int textColor){
        tvDate.setTextColor(textColor);
        tvStick.setTextColor(textColor);
        tvLine.setTextColor(textColor);
        return this;
    }

    public NorthFundsPressStickLineView setPressBgColor(int bg){
        setBackgroundDrawable(ShapeUtils.createShape(GradientDrawable.RECTANGLE,DimensionUtils.dp2px(getContext(),6f),0
                ,bg));
        return this;
    }

    /**
     * Zero or negative widths are ignored and keep the current width; fractions are truncated,
     * e.g. 180.7 becomes 180.
     */
    public NorthFundsPressStickLineView setViewWidth(float width) {
        if (width > 0){
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = (int) width;
            setLayoutParams(lp);
        }
        return this;
    }

    public void setData(StickLineData data) {
        if (data == null) return;
        // The stick value is formatted with two decimals followed by a fixed unit suffix.
        tvDate.setText(DateFormatter.format("yyyy-MM-dd",data.date));
        tvStickValue.setText(String.format("%s亿",PriceFormatter.format(data.stickValue,2)));
        tvStick.setText(data.stickName);
        tvLine.setText(data.lineName);
        String lineValue = PriceFormatter.format(data.lineValue, 2);
        String lineRate = PriceFormatter.format(data.lineRate, 2,true);

        // The "TYPE_PLATE" type shows only the rate with a percent sign; any other or empty type
        // shows the value, two spaces, then the rate.
        if (!TextUtils.isEmpty(data.type) && data.type.equals("TYPE_PLATE")){
            tvLineValue.setText(String.format("%s%%",lineRate));
        }
        else {
            tvLineValue.setText(String.format("%s  %s%%", lineValue, lineRate));
        }

        //颜色
        if (data.lineRate < 0){
            if (data.negativeColor != 0){
                tvLineValue.setTextColor( data.negativeColor);
            }
        }
        else {
            if (data.positiveColor != 0){
                tvLineValue.setTextColor( data.positiveColor);
            }
        }

        if (data.stickValue < 0){
            if (data.negativeColor != 0){
                tvStickValue.setTextColor( data.negativeColor);
            }
        }
        else {
            if (data.positiveColor != 0){
                tvStickValue.setTextColor( data.positiveColor);
            }
        }
    }


}
