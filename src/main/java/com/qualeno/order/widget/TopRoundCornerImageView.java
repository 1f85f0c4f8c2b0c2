package com.qualeno.order.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.qualeno.imageloader.WscnImageView;

/**
 * An image clipped to a rounded rectangle whose corner radii are given as eight values, x and y
 * of each corner clockwise from top left (the ticket's picture rounds only its top corners).
 */
public class TopRoundCornerImageView extends WscnImageView {
    private float[] radii;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public TopRoundCornerImageView(Context context) {
        super(context);
    }

    public TopRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRids(float[] radii) {
        this.radii = radii;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radii != null) {
            clip.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            clip.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
