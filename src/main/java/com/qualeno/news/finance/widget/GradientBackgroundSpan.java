/*
 * Replaces a run of text with a rounded pill. getSize measures the text plus padding on each side
 * and caches that width. draw paints a horizontal gradient rectangle of that width, then draws the
 * text on top, so it depends on spanWidth from an earlier getSize call.
 */
package com.qualeno.news.finance.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

public class GradientBackgroundSpan extends ReplacementSpan {
    private int startColor;
    private int endColor;
    private int textColor;
    private int spanWidth;
    private int padding;

    public GradientBackgroundSpan(int startColor, int textColor, int padding) {
        this.startColor = startColor;
        // Single-colour form: start and end colours are equal, so the gradient is a solid fill.
        this.endColor = startColor;
        this.textColor = textColor;
        this.padding = padding;
    }

    public GradientBackgroundSpan(int startColor, int endColor, int textColor, int padding) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.textColor = textColor;
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Text measuring 40 px with padding 6 gives a width of 52. fm is left untouched, so the
        // line height does not change.
        spanWidth = (int) (paint.measureText(text, start, end) + padding * 2);
        return spanWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setAntiAlias(true);
        // The box spans the paint's ascent to descent with 2 px extra above and below; the corner
        // radius reuses padding.
        RectF rect = new RectF(x, y + paint.ascent() - 2, x + spanWidth, y + paint.descent() + 2);
        paint.setShader(new LinearGradient(rect.left, rect.top, rect.right, rect.top, startColor, endColor, Shader.TileMode.MIRROR));
        canvas.drawRoundRect(rect, padding, padding, paint);
        paint.setColor(textColor);
        // The shader is cleared before the text is drawn, otherwise the glyphs would be painted
        // with the gradient instead of textColor.
        paint.setShader(null);
        canvas.drawText(text, start, end, x + padding, y, paint);
    }
}
