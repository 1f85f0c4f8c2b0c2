package com.qualeno.global.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal line across the view's width, dashed when a gap is set (dashes as long as the gap),
 * solid when the gap is 0.
 */
public class VirtualLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VirtualLineView(Context context) {
        this(context, null);
    }

    public VirtualLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFE6E6E6);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** @param dashGap gap between dashes in pixels; 0 draws a solid line */
    public void setDashGap(int dashGap) {
        paint.setPathEffect(dashGap > 0 ? new DashPathEffect(new float[]{dashGap, dashGap}, 0) : null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(Math.max(1, getHeight()));
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
