/*
 * Draws a small badge: a filled rounded box in the discount colour, a triangular pointer hanging
 * below it, and the text centred inside. onMeasure sizes the badge from the text and ignores the
 * parent's measure specs. onDraw reads the sizes that onMeasure stored.
 */
package com.qualeno.weex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.qualeno.weex.R;

public class DiscountHintView extends View {
    private String mText = "8折";

    public DiscountHintView(Context context) {
        this(context, null);
    }

    public DiscountHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private Paint mPaintText;
    private Paint mPaintBg;
    private Path mPath;

    private void init() {
        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        mPaintText.setColor(Color.WHITE);
        mPaintText.setTextSize(sp2px(14));

        mPaintBg = new Paint();
        mPaintBg.setAntiAlias(true);
        mPaintBg.setColor(ContextCompat.getColor(getContext(), R.color.weex_discount_hint));
        mPaintBg.setStyle(Paint.Style.FILL);

        mPath = new Path();
    }

    private int mWidth;
    private int mHeight;
    private int mTotalHeight;

    @Override
    public void onDraw(Canvas canvas) {

        canvas.drawRoundRect(new RectF(0, 0, mWidth, mHeight), 8, 8, mPaintBg);

        // Small triangular pointer below the rounded box
        mPath.reset();
        // The pointer's vertical edge sits at one fifth of the width and its slanted edge returns
        // to two fifths. At width 70 the pointer spans x 14 to 28.
        mPath.moveTo(mWidth / 5, mHeight);
        mPath.lineTo(mWidth / 5, mTotalHeight);
        mPath.lineTo(mWidth / 5 * 2, mHeight);
        canvas.drawPath(mPath, mPaintBg);

        // At width 70, text width 52 and text height 20, the text starts at x = 35 - 26 = 9 and
        // its baseline is at y = 40 - 10 = 30.
        canvas.drawText(mText, mWidth / 2 - getTextWidth(mText, mPaintText) / 2,
                mHeight - getTextHeight(mPaintText) / 2, mPaintText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer math: a text width of 52 gives 52/5*7 = 70, and a text height of 20 gives a box
        // of 40 and a total of 40/5*6 = 48.
        mWidth = getTextWidth(mText, mPaintText) / 5 * 7;
        mHeight = getTextHeight(mPaintText) * 2;
        mTotalHeight = (int) ((float) mHeight / 5 * 6);

        setMeasuredDimension(mWidth, mTotalHeight);
    }

    public void setText(String text) {
        this.mText = text;
        // The size depends on the text, so a layout pass is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    private int sp2px(float sp) {
        // Adds 0.5 before truncating so the result rounds. For example, 14sp at scaled density
        // 2.25 is 31.5, which becomes 32.
        return (int) (getContext().getResources().getDisplayMetrics().scaledDensity * sp + 0.5f);
    }

    private int getTextHeight(Paint paint) {
        Rect rect = new Rect();

        // The height comes from a fixed sample string, so it depends only on the paint's text size
        // and not on mText.
        paint.getTextBounds("中文", 0, "中文".length(), rect);
        return (int) ((float) rect.height() / 33 * 29);
    }

    private int getTextWidth(String s, Paint paint) {
        int width = 0;
        if (s != null && s.length() > 0) {
            int len = s.length();
            float[] widths = new float[len];
            paint.getTextWidths(s, widths);
            for (int i = 0; i < len; i++) {
                width += Math.ceil(widths[i]);
            }
        }
        return width;
    }

}
