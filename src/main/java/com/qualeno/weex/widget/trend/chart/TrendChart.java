/*
 * A custom View that draws several trend lines over one shared window of their points. Callers set
 * the lines and the window through setLinesData and the chained with* setters; nothing here calls
 * invalidate, so a redraw is left to the caller. onDraw first walks every line's window to find
 * the lowest and highest value and the longest window. It then walks them again to stroke each
 * path, lays the line names out left to right along the top, and writes the longest window's first
 * and last dates in the bottom corners.
 */
package com.qualeno.weex.widget.trend.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.qualeno.weex.widget.trend.DateFormatHelper;
import com.qualeno.weex.widget.trend.data.TrendLine;
import com.qualeno.weex.widget.trend.data.TrendPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws trend lines over a window of their points (from, number shown, kept between min and max),
 * scaled to the window's lowest and highest value, with each line's name and the window's first and
 * last day.
 */
public class TrendChart extends View {
    /**
     * setLinesData assigns the caller's list itself, so later changes to that list show up on the
     * next draw.
     */
    private List<TrendLine<TrendPoint>> lines = new ArrayList<>();
    /**
     * Start index of the window in every line; window() clamps negatives to 0, and a start past
     * the end gives an empty window.
     */
    private int displayFrom;
    private int displayNumber;
    private int maxDisplayNum;
    private int minDisplayNum;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TrendChart(Context context) {
        this(context, null);
    }

    public TrendChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLinesData(List<TrendLine<TrendPoint>> lines) {
        this.lines = lines;
    }

    public TrendChart withDisplayFrom(int displayFrom) {
        this.displayFrom = displayFrom;
        return this;
    }

    public TrendChart withDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
        return this;
    }

    public TrendChart withMaxDisplayNum(int maxDisplayNum) {
        this.maxDisplayNum = maxDisplayNum;
        return this;
    }

    public TrendChart withMinDisplayNum(int minDisplayNum) {
        this.minDisplayNum = minDisplayNum;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clamps the requested count into [min, max], and min wins if the two cross. E.g. min 5
        // and max 30 turn a request of 50 into 30 and a request of 2 into 5. Left at their
        // defaults, all three are 0, so every window is empty and nothing is drawn.
        int number = Math.max(minDisplayNum, Math.min(displayNumber, maxDisplayNum));
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        List<TrendPoint> shown = null;
        for (TrendLine<TrendPoint> line : lines) {
            List<TrendPoint> points = window(line.getData(), number);
            for (TrendPoint point : points) {
                min = Math.min(min, point.getValue());
                max = Math.max(max, point.getValue());
            }
            // The longest window supplies the date labels; on a tie, the earlier line is kept.
            if (shown == null || points.size() > shown.size()) {
                shown = points;
            }
        }
        // Returns without drawing when there are no lines or every window is empty.
        if (shown == null || shown.isEmpty()) {
            return;
        }
        float text = textPaint.getTextSize();
        float top = text * 1.5f;
        float bottom = getHeight() - text * 1.5f;
        // A flat series (max equal to min) uses a range of 1, so the division is defined and every
        // point sits on the bottom line.
        double range = max > min ? max - min : 1;
        float legendX = 0;
        for (TrendLine<TrendPoint> line : lines) {
            List<TrendPoint> points = window(line.getData(), number);
            linePaint.setColor(line.getColor());
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                // Points are spread by the clamped count, not by this line's size, so a shorter
                // line stops short of the right edge. E.g. width 300 and count 4 place points at
                // 0, 100, 200 and 300. A count of 1 puts the single point at x 0.
                float x = number > 1 ? getWidth() * i / (float) (number - 1) : 0;
                // Maps min to bottom and max to top, which leaves 1.5 text heights above for the
                // names and below for the dates.
                float y = (float) (bottom - (points.get(i).getValue() - min) / range * (bottom - top));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, linePaint);
            if (line.getName() != null) {
                textPaint.setColor(line.getColor());
                canvas.drawText(line.getName(), legendX, text, textPaint);
                // Moves past this name plus a gap of one text height before the next line's name.
                legendX += textPaint.measureText(line.getName()) + text;
            }
        }
        textPaint.setColor(Color.GRAY);
        String last = DateFormatHelper.format(shown.get(shown.size() - 1).getDate());
        canvas.drawText(DateFormatHelper.format(shown.get(0).getDate()), 0, getHeight() - text / 3, textPaint);
        canvas.drawText(last, getWidth() - textPaint.measureText(last), getHeight() - text / 3, textPaint);
    }

    private List<TrendPoint> window(List<TrendPoint> data, int number) {
        // Clamps the start into [0, size] so subList never throws. E.g. from 8 and number 5 on 10
        // points gives indices 8 and 9.
        int from = Math.min(Math.max(displayFrom, 0), data.size());
        return data.subList(from, Math.min(from + number, data.size()));
    }
}
