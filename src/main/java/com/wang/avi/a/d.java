/*
 * Draws a loading indicator whose shape comes from three fields that three endlessly repeating
 * one-second animators keep rewriting. Each animator update stores its value and calls
 * postInvalidate, and the next draw reads the fields to scale the centre circle, then scale and
 * turn the arc pair. The circle and the arcs use separate scale values, so they pulse by different
 * amounts.
 */
package com.wang.avi.a;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.wang.avi.Indicator;

import java.util.ArrayList;

/**
 * Pulsing filled circle surrounded by two rotating, pulsing arcs.
 */
public class d extends Indicator {

    /**
     * All three fields start at 0, so until the animators run the circle and arcs are drawn at
     * zero scale and show nothing.
     */
    float circleScale;
    float arcScale;
    float arcRotation;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float halfWidth = getWidth() / 2;
        float halfHeight = getHeight() / 2;

        // save/restore keeps the circle's scale from carrying over to the arcs, which get a
        // transform of their own.
        canvas.save();
        canvas.translate(halfWidth, halfHeight);
        canvas.scale(circleScale, circleScale);
        paint.setStyle(Paint.Style.FILL);
        // Radius is a fifth of the width: a 100-wide view gives 50 / 2.5 = 20, shrunk to 6 at the
        // 0.3 scale low point.
        canvas.drawCircle(0, 0, halfWidth / 2.5f, paint);
        canvas.restore();

        canvas.translate(halfWidth, halfHeight);
        canvas.scale(arcScale, arcScale);
        canvas.rotate(arcRotation);

        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        // Each arc sweeps 90 degrees, covering 225–315 and 45–135, two opposite quarters centred
        // on the top and bottom.
        float[] startAngles = new float[]{225, 45};
        for (int i = 0; i < startAngles.length; i++) {
            // The oval is inset 12 px per side; useCenter false draws bare arcs rather than pie
            // wedges.
            canvas.drawArc(new RectF(-halfWidth + 12, -halfHeight + 12, halfWidth - 12, halfHeight - 12), startAngles[i], 90, false, paint);
        }

    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        // The circle goes down to 30% and back up once per second.
        ValueAnimator bigScaleAnim = ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f);
        bigScaleAnim.setDuration(1000);
        bigScaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        addUpdateListener(bigScaleAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleScale = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        // The arcs only shrink to 60%, a gentler pulse than the circle.
        ValueAnimator smallScaleAnim = ValueAnimator.ofFloat(1.0f, 0.6f, 1.0f);
        smallScaleAnim.setDuration(1000);
        smallScaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        addUpdateListener(smallScaleAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                arcScale = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });


        // A full turn each second; 360 matches 0, so every repeat starts with no jump.
        ValueAnimator rotateAnim = ValueAnimator.ofFloat(0, 180, 360);
        rotateAnim.setDuration(1000);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        addUpdateListener(rotateAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                arcRotation = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });


        ArrayList<ValueAnimator> valueAnimators = new ArrayList<>();
        valueAnimators.add(bigScaleAnim);
        valueAnimators.add(smallScaleAnim);
        valueAnimators.add(rotateAnim);
        return valueAnimators;
    }
}
