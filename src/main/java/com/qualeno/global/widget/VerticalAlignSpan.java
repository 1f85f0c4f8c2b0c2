/*
 * Image span that draws its drawable aligned to the bottom, the baseline or the centre of the
 * text, and reports line metrics centred on the drawable.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalAlignSpan extends ImageSpan {

    public static final int ALIGN_CENTER = 2;

    public VerticalAlignSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public VerticalAlignSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public VerticalAlignSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Default bottom alignment: the drawable's bottom meets the line bottom.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fmi.descent;
        } else if (mVerticalAlignment == ALIGN_CENTER) {
            // Centres the drawable between ascent and descent around baseline y. For example, y
            // 100, ascent -30, descent 8 and drawable bottom 40 give (108 + 70) / 2 - 20 = 69.
            transY = (y + fmi.descent + y + fmi.ascent) / 2 -
                b.getBounds().bottom / 2;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // The line box spans the drawable's half height plus or minus a quarter of the font
            // height. For example, a drawable of 40 and a font of 48 give ascent -32 and descent
            // 8.
            int yTop = drHeight / 2 - fontHeight / 4;
            int yBottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -yBottom;
            fm.top = fm.ascent;
            fm.bottom = yTop;
            fm.descent = yTop;
        }
        // The returned width is the bounds' right edge, which equals the drawable width only when
        // its bounds start at 0.
        return rect.right;
    }
}
