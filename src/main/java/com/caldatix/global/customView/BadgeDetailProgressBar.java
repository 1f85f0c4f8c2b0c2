/*
 * Compound view with a progress bar, a cursor label for the current value and a label for the
 * maximum. init inflates the layout, saves the max label's original colors and registers
 * ProgressLayoutListener on the bar's layout pass. setState validates a value pair, applies it to
 * the bar and labels, and moves the cursor in proportion to the progress. setCursorGone clears
 * both values and hides the cursor and the max label.
 */
package com.caldatix.global.customView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldatix.global.R;

public class BadgeDetailProgressBar extends LinearLayout {
    private View containView;
    private TextView tvCurrentValue;
    private RelativeLayout cursor;
    ProgressBar mProgressBar;
    /**
     * Pixel span used to place the cursor. setState reads it, and while it is 0 every value leaves
     * the cursor at offset 0.
     */
    int WIDTH;
    int currentValue;
    int maxValue;
    private TextView tvMaxValue;
    /**
     * Colors from the layout, reapplied on each setState because the end-value case replaces them.
     */
    private ColorStateList maxValueColors;

    public BadgeDetailProgressBar(Context context) {
        super(context);
        init(context);
    }

    public void setState(int currentValue, int maxValue) {
        // Negative or inverted pairs are dropped silently and the previous state stays shown; e.g.
        // (5, 3) changes nothing.
        if (currentValue > maxValue || currentValue < 0 || maxValue < 0) {
            return;
        }
        // A zero maximum hides the whole view but keeps its layout space.
        if (maxValue == 0) {
            this.setVisibility(INVISIBLE);
        } else {
            this.setVisibility(VISIBLE);
        }
        this.currentValue = currentValue;
        this.maxValue = maxValue;
        cursor.setVisibility(VISIBLE);
        tvMaxValue.setVisibility(VISIBLE);
        tvCurrentValue.setVisibility(VISIBLE);
        tvMaxValue.setTextColor(maxValueColors);
        // At 0 or at the maximum only the max label shows, in a fixed color in place of the saved
        // ones.
        if(currentValue==0||currentValue==maxValue){
            tvCurrentValue.setVisibility(GONE);
            tvMaxValue.setTextColor(Color.parseColor("#1E7CF1"));
        }
        tvMaxValue.setText(String.valueOf(maxValue));
        mProgressBar.setMax(maxValue);
        mProgressBar.setProgress(currentValue);

        tvCurrentValue.setText(String.valueOf(currentValue));
        //动画方式设置文字位置
        float translationX = WIDTH * currentValue * 1.0f / maxValue;
        ObjectAnimator mover = ObjectAnimator.ofFloat(cursor, "translationX", translationX);
        // Zero duration makes the animator set the position at once.
        mover.setDuration(0);
        mover.start();
    }

    /**
     * Resets the stored pair; the current-value label keeps whatever visibility it had.
     */
    public void setCursorGone() {
        currentValue = 0;
        maxValue = 0;
        cursor.setVisibility(GONE);
        tvMaxValue.setVisibility(GONE);
    }

    private void init(Context context) {
        containView = LayoutInflater.from(context).inflate(R.layout.global_view_prograss_layout, this);
        tvCurrentValue = (TextView) containView.findViewById(R.id.currentValue);
        tvMaxValue = (TextView) this.findViewById(R.id.maxValue);
        maxValueColors = tvMaxValue.getTextColors();
        mProgressBar = (ProgressBar) containView.findViewById(R.id.progressbar);
        cursor = (RelativeLayout) containView.findViewById(R.id.cursor);
        mProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ProgressLayoutListener(this));
    }

    public BadgeDetailProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BadgeDetailProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
}
