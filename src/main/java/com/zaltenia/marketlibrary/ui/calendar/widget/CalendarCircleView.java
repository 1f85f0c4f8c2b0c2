/*
 * Draws a filled circle centered in the view with radius equal to half the smaller side. The
 * default color comes from a resource, and setCircleColor replaces it and schedules a redraw.
 */
package com.zaltenia.marketlibrary.ui.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zaltenia.marketlibrary.R;

public class CalendarCircleView extends View {

    private Paint paint;
    public CalendarCircleView(Context context) {
        this(context, null);
    }

    public CalendarCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(),R.color.cc_first_line_color));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircleShape(canvas);
    }

    private void drawCircleShape (Canvas canvas) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // Width 30 and height 20 give a radius of 10, so the circle touches the top and bottom
        // edges.
        int length = height > width ? width / 2 : height / 2;
        // The center uses integer halves, so odd sizes shift it down or left by half a pixel;
        // width 21 gives x = 10.
        canvas.drawCircle(width/2,height/2,length,paint);
    }

    public void setCircleColor(int color) {
        paint.setColor(color);
        // postInvalidate schedules a redraw and can be called off the UI thread.
        postInvalidate();
    }
}
