package com.qualeno.premium.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

import com.qualeno.helper.utils.screen.DensityUtils;

/**
 * Draws text over a drawable box sized to the text. Integer.MAX_VALUE for color means keep the
 * paint's own color.
 */
public class DrawableBackgroundSpan extends ReplacementSpan {
    private Drawable drawable;
    private int color;

    public DrawableBackgroundSpan(Context context, int resDrawableId) {
        this(ContextCompat.getDrawable(context, resDrawableId), Integer.MAX_VALUE);
    }


    public DrawableBackgroundSpan(Context context, int resDrawableId, int color) {
        this(ContextCompat.getDrawable(context, resDrawableId), color);
    }


    public DrawableBackgroundSpan(Drawable drawable, int color) {
        super();
        this.drawable = drawable;
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (color != Integer.MAX_VALUE) {
            paint.setColor(color);
        }
        // The text size is forced to 12dp on the shared paint. getSize measures at the same size
        // on a copy of the incoming paint.
        paint.setTextSize(DensityUtils.dp2px(12f));
        int p = DensityUtils.dp2px(4f);
        // The box height is the text size plus 1 px. The box is then centred on the midpoint of
        // top and bottom and padded by p. For example, with top 0, bottom 40, heigth 37 and p 10,
        // top1 is (40-37)/2-10 = -9 and bottom1 is (40+37)/2+10 = 48.
        int heigth = (int) (paint.getTextSize()) + 1;
        // background box centred vertically on the line, padded by p on both sides
        int top1 = top + bottom - heigth;
        top1 /= 2;
        top1 -= p;
        int bottom1 = top + bottom + heigth;
        bottom1 /= 2;
        bottom1 += p;

        // The width uses the already resized paint, so the box matches the drawn text and the
        // reserved space from getSize.
        Rect target = new Rect((int) x, top1, (int) (measureSequenceWidth(paint, text, start, end) + x), bottom1);
        drawable.setBounds(target);
        drawable.draw(canvas);// Draw the drawable to the canvas
        canvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint measurePaint = new Paint(paint);
        measurePaint.setTextSize(DensityUtils.dp2px(12f));
        return Math.round(measurePaint.measureText(text, start, end));
    }

    private float measureSequenceWidth(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

}
