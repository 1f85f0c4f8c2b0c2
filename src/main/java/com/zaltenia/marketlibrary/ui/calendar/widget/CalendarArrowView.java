/*
 * Draws a 1dp horizontal line through the vertical middle of the view, with two short strokes at
 * the right end forming an arrowhead. The color comes from a resource by default and can be
 * replaced through setArrowColor.
 */
package com.zaltenia.marketlibrary.ui.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.ui.calendar.DensityUtils;

public class CalendarArrowView extends View {

    private Paint paint;
    /**
     * Kept as an int in pixels because drawArrows also uses it in integer offsets for the
     * arrowhead.
     */
    private int strokeWidth;
    public CalendarArrowView(Context context) {
        this(context, null);
    }

    public CalendarArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        strokeWidth = DensityUtils.dipToPx(getContext(),1);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(getContext(),R.color.cc_top_info_date_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArrows(canvas);
    }

    // 画直线和箭头
    private void drawArrows(Canvas canvas) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int middleHeight = height / 2;
        Path path = new Path();
        path.moveTo(0,middleHeight);
        path.lineTo(width,middleHeight);
        // The same Path keeps collecting segments, so each later drawPath call redraws the earlier
        // lines as well.
        canvas.drawPath(path,paint);

        // 箭头
        path.moveTo(width,middleHeight + (strokeWidth / 3));
        // With width 40, height 20 and a 3px stroke, this runs from (40, 11) to (30, 3), and the
        // next stroke from (40, 9) to (30, 17), so the head is middleHeight wide.
        path.lineTo(width - middleHeight,strokeWidth);
        canvas.drawPath(path,paint);

        path.moveTo(width,middleHeight - (strokeWidth / 3));
        path.lineTo(width - middleHeight,height - strokeWidth);
        canvas.drawPath(path,paint);
    }

    public void setArrowColor (int color) {
        paint.setColor(color);
        // postInvalidate schedules a redraw and can be called from a non-UI thread.
        postInvalidate();
    }
}
