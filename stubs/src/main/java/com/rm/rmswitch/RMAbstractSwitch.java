package com.rm.rmswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for RMSwitch's base: a rounded track with a round toggle at one of several positions. */
abstract class RMAbstractSwitch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    /**
     * The attributes go only to View; XML switch attributes such as its state or colors take no
     * effect here, unlike RMSwitch, which reads them.
     */
    RMAbstractSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    /** Number of positions of the toggle. */
    abstract int positions();

    /** Current position, 0 = left. */
    abstract int position();

    abstract int trackColor();

    abstract int toggleColor();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (density * (24 + 16 * positions())), widthMeasureSpec);
        int h = resolveSize((int) (density * 28), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(trackColor());
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        float radius = h / 2 - h / 10;
        float step = positions() > 1 ? (w - h) / (positions() - 1) : 0;
        paint.setColor(toggleColor());
        canvas.drawCircle(h / 2 + step * position(), h / 2, radius, paint);
    }
}
