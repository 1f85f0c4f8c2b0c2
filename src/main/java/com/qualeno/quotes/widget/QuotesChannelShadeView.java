/*
 * Draws a dark translucent shade over the whole view with a transparent circular hole near the
 * top-right corner. A white dot, a short line and a text hint are then drawn to the left of the
 * hole. All positions come from the canvas size and fixed dp offsets, recomputed on every onDraw.
 * init adds nothing.
 */
package com.qualeno.quotes.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.fund2.DensityUtils;

public class QuotesChannelShadeView extends View {
    public QuotesChannelShadeView(Context context) {
        this(context, null);
    }

    public QuotesChannelShadeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotesChannelShadeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mWidth = canvas.getWidth();
        int mHeight = canvas.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.market_view_color_b324262C));
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.sp2px(getContext(), 14));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        int saveFlags = Canvas.ALL_SAVE_FLAG;
        // The shade and the CLEAR circle go into an offscreen layer. The hole then only erases the
        // shade inside that layer, instead of cutting through to the pixels beneath the view, and
        // restoreToCount composites the result.
        int count = canvas.saveLayer(0, 0, mWidth, mHeight, null, saveFlags);
        canvas.drawRect(0, 0, mWidth, mHeight, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The hole's center is 23 dp from the right edge and 42 dp from the top, with a 20 dp
        // radius. For example, at density 2 on a 720 px canvas, the center is (674, 84) and the
        // radius is 40.
        float x = mWidth - DensityUtils.dp2px(getContext(), 23);
        float y = DensityUtils.dp2px(getContext(), 42);
        float radius = DensityUtils.dp2px(getContext(), 20);
        canvas.drawCircle(x, y, radius, paint);
        // The xfermode is reset before restoring, so the dot and line drawn afterwards with the
        // same paint paint normally.
        paint.setXfermode(null);
        canvas.restoreToCount(count);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        // The dot is placed 8 dp left of the hole's edge. Continuing the example at density 2: 674
        // - 40 - 16 = 618.
        x = x - radius - DensityUtils.dp2px(getContext(), 8);
        radius = DensityUtils.dp2px(getContext(), 2.5f);
        int lineWidth = DensityUtils.dp2px(getContext(), 30);
        // The text's right end stops 10 dp past the far end of the 30 dp line.
        int contentPaddingRight = lineWidth + DensityUtils.dp2px(getContext(), 10);
        float textY = y - DensityUtils.dp2px(getContext(), 2f);
        drawInfo(canvas, paint, ResourceUtils.getString(R.string.quotes_view_guide_channel_info), textPaint, x, y, radius, lineWidth, contentPaddingRight, textY, 0);

    }

    private int getOffsetY(float offset) {
        return DensityUtils.dp2px(getContext(), offset);
    }


    @SuppressLint("ResourceAsColor")
    public void init(Context context, AttributeSet attrs) {
    }

    /**
     * Shifts the dot, line and text down by offsetY. The line runs lineWidth to the left of the
     * dot. The text is placed by its left edge (TextPaint's default alignment) at x -
     * contentPaddingRight - textWidth, with its baseline half a text height below textY.
     */
    private void drawInfo(Canvas canvas, Paint paint, String str, TextPaint textPaint, float x, float y, float radius, int lineWidth, int contentPaddingRight, float textY, int offsetY) {
        y += +offsetY;
        canvas.drawCircle(x, y, radius, paint);
        canvas.drawLine(x, y, x - lineWidth, y, paint);
        float textWidth = DensityUtils.getTextWidth(textPaint, str);
        canvas.drawText(str, x - contentPaddingRight - textWidth, textY + DensityUtils.getTextHeight(textPaint) / 2 + offsetY, textPaint);
    }
}
