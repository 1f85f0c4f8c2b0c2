/*
 * Lays the tag out as one unit: getSize gives the drawable's bounds width, or the measured text
 * width when there is no drawable, and draw paints the drawable and then the trimmed text over it,
 * putting the paint's colour back afterwards.
 */
package com.qualeno.newsmain.Sub.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * A tag inside a line of text: the span's text drawn in textColor, centred on the background
 * drawable, whose bounds give the tag its size; the tag sits on the middle of the line.
 */
public class TagSpan extends ReplacementSpan {

    private final Drawable background;
    private final int textColor;

    public TagSpan(Drawable background, int textColor) {
        this.background = background;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (background == null) {
            return Math.round(paint.measureText(text, start, end));
        }
        // Unset drawable bounds are empty, which gives the tag zero width.
        return background.getBounds().width();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int width = getSize(paint, text, start, end, null);
        int height = background == null ? bottom - top : background.getBounds().height();
        // Centres the tag vertically: a line from top 0 to bottom 40 with a 24 px tag gives tagTop
        // 8.
        int tagTop = top + (bottom - top - height) / 2;
        canvas.save();
        canvas.translate(x, tagTop);
        if (background != null) {
            background.draw(canvas);
        }
        canvas.restore();

        int oldColor = paint.getColor();
        paint.setColor(textColor);
        // Trimmed so that surrounding spaces do not push the centred label sideways.
        String label = text.subSequence(start, end).toString().trim();
        Rect textBounds = new Rect();
        paint.getTextBounds(label, 0, label.length(), textBounds);
        float textX = x + (width - paint.measureText(label)) / 2;
        // Subtracting textBounds.bottom puts the centre of the glyphs, not the baseline, on the
        // tag's centre.
        float textY = tagTop + (height + textBounds.height()) / 2f - textBounds.bottom;
        canvas.drawText(label, textX, textY, paint);
        paint.setColor(oldColor);
    }
}
