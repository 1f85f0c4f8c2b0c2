/*
 * Shows an 18 dp square icon centred in a vertical LinearLayout and rotates it about its centre to
 * mark an open or closed state. setIsOpen(true) turns it from 0 to the set degree (45 by default)
 * and false turns it back, each over 300 ms with an accelerating curve. fillAfter keeps the final
 * angle, because a view Animation otherwise leaves no lasting rotation.
 */
package com.qualeno.newsmain.Sub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.newsmain.R;

public class NewsNavibarView extends LinearLayout {
    private static final int DEFAULT_DEGREE = 45;

    private View view;

    /**
     * Read when each animation starts, so setDegree changes the next open or close, not one
     * already running.
     */
    private int degree = DEFAULT_DEGREE;

    public NewsNavibarView(Context context) {
        super(context);
        init(context);
    }

    public NewsNavibarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsNavibarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(18.0F), DensityUtils.dp2px(18.0F));
        view = new View(context);
        addView(view, params);
        view.setBackgroundResource(R.drawable.news_more_navibar);
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public void setIsOpen(boolean isOpen) {
        if (isOpen) {
            responseOpen();
        } else {
            responseClose();
        }
    }

    private void responseClose() {
        // Always starts from degree, so closing without an earlier open first jumps to degree and
        // then turns back to 0.
        Animation animation = new RotateAnimation(degree, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animation);
    }

    private void responseOpen() {
        Animation animation = new RotateAnimation(0, degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animation);
    }
}
