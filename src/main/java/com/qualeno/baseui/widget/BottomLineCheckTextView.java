/*
 * A CheckedTextView that draws a solid bar along its bottom edge while it is checked, painted over
 * the normal text drawing.
 */
package com.qualeno.baseui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class BottomLineCheckTextView extends CheckedTextView {

    /**
     * The default -1 is the color int 0xFFFFFFFF, which is opaque white.
     */
    private int bottomLineColor=-1;
    public BottomLineCheckTextView(Context context) {
        super(context);
    }

    public BottomLineCheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomLineCheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does not call invalidate, so the new color shows only on the next redraw.
     */
    public void setBottomLineColor(int bottomLineColor) {
        this.bottomLineColor = bottomLineColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isChecked()){
            Paint myPaint = new Paint();
            myPaint.setColor(bottomLineColor);
            int height = getHeight();
            int width = getWidth();

            // The bar is drawn after super.onDraw, so it sits on top of the text. For a view 100
            // by 40, it covers the full width from y 34 to y 40.
            canvas.drawRect(new Rect(0, height-6,width, height), myPaint);
        }

    }

}
