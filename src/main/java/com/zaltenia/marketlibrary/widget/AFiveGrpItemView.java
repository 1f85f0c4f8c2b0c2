package com.zaltenia.marketlibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 五档中的一档：标题（如“卖一”，取布局中的 android:text）、价格与数量
 */
public class AFiveGrpItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView priceView;
    private final TextView volView;

    public AFiveGrpItemView(Context context) {
        this(context, null);
    }

    public AFiveGrpItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Children are added in this order, so they read title, price, volume from left to right;
        // only the price gets weight 1.
        titleView = addText(Gravity.START, 0);
        priceView = addText(Gravity.CENTER, 1);
        volView = addText(Gravity.END, 0);
        // Only android:text is read from the XML. With no attrs, as from the one-argument
        // constructor, getText(0) returns null and the title stays empty until setTvFiveItemTitle.
        // The TypedArray has to be recycled once it has been read.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(array.getText(0));
        array.recycle();
        priceView.setText("--");
        volView.setText("--");
    }

    /** A column of one line: the price takes the width that the title and the volume leave. */
    private TextView addText(int gravity, float weight) {
        TextView view = new TextView(getContext());
        view.setTextSize(11);
        view.setGravity(gravity);
        view.setSingleLine(true);
        // A weighted column gets width 0 so LinearLayout gives it the leftover space from its
        // weight; unweighted columns wrap their own text.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setTvFiveItemTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTvFiveItemPrice(String price) {
        priceView.setText(price);
    }

    public void setTvFiveItemVol(String vol) {
        volView.setText(vol);
    }

    public void setTvFiveItemTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /** A colour of 0 (the chart's colours not handed on yet) keeps the price in the text colour. */
    public void setTvFiveItemPriceColor(int color) {
        if (color != 0) {
            priceView.setTextColor(color);
        }
    }

    public void setTvFiveItemVolColor(int color) {
        volView.setTextColor(color);
    }
}
