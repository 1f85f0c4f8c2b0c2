/*
 * Draws the image first and then, when the overlay's alpha is above 0, fills the whole view with
 * one paint on top of it. Colour and opacity are set apart, so each setter keeps the other's value
 * and redraws.
 */
package com.qualeno.baseui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.qualeno.imageloader.WscnImageView;

/**
 * Image view that lays a colour over its image, for example to darken a cover under white text.
 */
public class OverlayImageView extends WscnImageView {
    private final Paint paint = new Paint();

    public OverlayImageView(Context context) {
        this(context, null);
    }

    public OverlayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts as black at alpha 0, so nothing is laid over the image until setPaintAlpha raises
        // it.
        paint.setColor(Color.BLACK);
        paint.setAlpha(0);
    }

    public int getPaintColor() {
        return paint.getColor();
    }

    public void setPaintColor(int color) {
        // setColor also takes the alpha of the colour passed, so the current alpha is saved and
        // put back: with alpha 128, Color.RED gives red at 128.
        int alpha = paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(alpha);
        invalidate();
    }

    /**
     * Opacity of the overlay, 0 (none) to 255.
     */
    public int getPaintAlpha() {
        return paint.getAlpha();
    }

    public void setPaintAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint.getAlpha() > 0) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }
}
