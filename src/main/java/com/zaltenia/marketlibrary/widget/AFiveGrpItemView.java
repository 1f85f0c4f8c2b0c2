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
        titleView = addText(Gravity.START);
        priceView = addText(Gravity.CENTER);
        volView = addText(Gravity.END);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(array.getText(0));
        array.recycle();
        priceView.setText("--");
        volView.setText("--");
    }

    private TextView addText(int gravity) {
        TextView view = new TextView(getContext());
        view.setTextSize(11);
        view.setGravity(gravity);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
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

    public void setTvFiveItemPriceColor(int color) {
        priceView.setTextColor(color);
    }

    public void setTvFiveItemVolColor(int color) {
        volView.setTextColor(color);
    }
}
