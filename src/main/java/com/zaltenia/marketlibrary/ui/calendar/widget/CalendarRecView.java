/*
 * Fills the whole measured area of the view with one solid color. The color comes from a resource
 * by default, and setRecColor replaces it.
 */
package com.zaltenia.marketlibrary.ui.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zaltenia.marketlibrary.R;

public class CalendarRecView extends View {

    private Paint paint;
    public CalendarRecView(Context context) {
        this(context, null);
    }

    public CalendarRecView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarRecView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(getContext(),R.color.cc_second_line_color));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRectangle(canvas);
    }

    private void drawRectangle (Canvas canvas) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // Covers the full measured bounds from the origin; padding is not taken into account.
        canvas.drawRect(0,0,width,height,paint);
    }

    public void setRecColor(int color) {
        paint.setColor(color);
        // postInvalidate schedules a redraw and can be called off the UI thread.
        postInvalidate();
    }
}
