/*
 * Custom layout that shows a number and a name label, used as a counter. init inflates
 * find_view_count into this view, binds both text views through ButterKnife, then applies the
 * optional headText and bottomText XML attributes. setCount animates the number upward from 0 to
 * the new value over 200 ms and skips a value equal to the last one animated.
 */
package com.qualeno.find.Main.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.find.R;
import com.qualeno.find.R2;

import java.text.DecimalFormat;

public class CountView extends RelativeLayout {
    @BindView(R2.id.itemCountTv)
    TextView itemCountTv;
    @BindView(R2.id.itemNameTv)
    IconView itemNameTv;
    private long lastNumber;
    private DecimalFormat numberFormat;
    public CountView(Context context) {
        super(context);
        init(context, null);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.find_view_count, this);
        // Formats with no decimals and at least one digit. For example, an animated value of 12.6
        // shows as "13".
        numberFormat = new DecimalFormat("##0");
        // Binding must follow inflation, because the bound views exist only after it.
        ButterKnife.bind(this, view);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountView);
            String bottomText = typedArray.getString(R.styleable.CountView_bottomText);
            itemNameTv.setText(bottomText);
            String headText = typedArray.getString(R.styleable.CountView_headText);
            itemCountTv.setText(headText);
            typedArray.recycle();
        }
    }

    public void setCount(long number) {
        // lastNumber starts at 0, so setCount(0) on a fresh view changes nothing and the head text
        // from XML stays.
        if (lastNumber == number) return;
        // Every change restarts from 0. Going from 300 to 250, the text climbs 0…250 rather than
        // counting down.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, number);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animation ->
                itemCountTv.setText(numberFormat.format(Float.parseFloat(valueAnimator.getAnimatedValue().toString())))
        );
        valueAnimator.start();
        // Recorded as soon as the animation starts, so a repeat call while it runs is already
        // skipped.
        lastNumber = number;
    }
    public void setCount(int number) {
        setCount((long) number);
    }

    /**
     * Sets the text directly and leaves lastNumber as it was, so a following numeric call with
     * that old value is still skipped.
     */
    public void setCount(String number) {
        itemCountTv.setText(number);
    }
}
