/*
 * Replaces a run of text with a label: the width is the text plus a padding of a quarter of the
 * text size, and drawing fills a rounded rectangle, strokes its outline and draws the text on the
 * shared paint.
 */
package com.qualeno.helper.utils.text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Text set as a label: padded on both sides, on a rounded background, in its own colour, with a
 * thin border in the text colour.
 */
public class PaddedBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;

    public PaddedBackgroundSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    private float padding(Paint paint) {
        return paint.getTextSize() / 4;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves three paddings while the drawn box is two paddings wide, so one padding of
        // space follows the label; at 40px text each padding is 10px.
        return Math.round(paint.measureText(text, start, end) + 3 * padding(paint));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float padding = padding(paint);
        float width = paint.measureText(text, start, end) + 2 * padding;
        Paint.FontMetrics font = paint.getFontMetrics();
        RectF rect = new RectF(x, y + font.ascent, x + width, y + font.descent);
        // The paint is shared with the rest of the line, so its colour and style are saved here
        // and restored at the end.
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rect, padding, padding, paint);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rect, padding, padding, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(color);
        paint.setStyle(style);
    }
}
