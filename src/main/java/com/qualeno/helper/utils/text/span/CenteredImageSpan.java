/*
 * Draws a drawable centred on the font's vertical midpoint instead of on its baseline, widening
 * the line's metrics when the image is taller than the text.
 */
package com.qualeno.helper.utils.text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image (a badge, an icon) drawn centred on the text line instead of on its baseline.
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            // Ascent is negative, so the centre lies above the baseline: ascent -30 and descent 10
            // give -10, and a 40-pixel image then spans -30 to 10.
            int center = (font.descent + font.ascent) / 2;
            fm.ascent = Math.min(font.ascent, center - height / 2);
            fm.descent = Math.max(font.descent, center + height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt font = paint.getFontMetricsInt();
        // Moves the drawable's top so that its middle meets the same centre point that getSize
        // used.
        int transY = y + (font.descent + font.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
