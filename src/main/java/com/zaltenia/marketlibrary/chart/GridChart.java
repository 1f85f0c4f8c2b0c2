/*
 * Draws a chart's frame: grid lines, border lines, y-axis labels from latitudeTitles, optional
 * rate labels from latitudeTitlesRate, and x-axis labels from longitudeTitles. All positions come
 * from the CoordinateHelper built in init. Each onDraw resets the paint colors, measures the
 * widest y label into maxLabelWidth, and then drawContent takes one of two paths. With showLabels
 * set, it draws only the rate labels and the dashed top and bottom lines, and only when
 * crosshairEnabled is on. Otherwise it draws all the labels, the grid and the borders. gridPath
 * and gridPaint are shared by every grid method, so each one resets the path and sets its own
 * color and path effect before drawing. Touch callbacks store the latest point in gesturePoint and
 * request a redraw.
 */
package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.chart.base.CoordinateHelper;
import com.zaltenia.marketlibrary.chart.base.LongitudeIntervalProvider;
import com.zaltenia.marketlibrary.chart.event.GestureEventListener;
import com.zaltenia.marketlibrary.chart.event.IGestureListener;
import com.zaltenia.marketlibrary.chart.event.TouchPointListener;
import com.zaltenia.marketlibrary.chart.paint.ChartPaint;
import com.zaltenia.marketlibrary.chart.paint.GridPaint;
import com.zaltenia.marketlibrary.chart.paint.StrokePaint;
import com.zaltenia.marketlibrary.ui.national.plate.APlateCandleView;

import java.util.List;

/**
 * 绘制网格、刻度文本与边框的图表
 */
public class GridChart extends BaseConfigChart implements LongitudeIntervalProvider, TouchPointListener {

    /**
     * 表格刻度线绘制画笔 Grid drawing paint.
     */
    protected Paint gridPaint;

    /**
     * 坐标轴绘制画笔 Axis drawing paint.
     */
    protected Paint axisPaint;

    /**
     * 常量：最大的x和y轴刻度条目数量 Constant: max x and y axis tick count
     */
    public static final int MAX_GRID_LINE_COUNT = 10;
    /**
     * 常量：默认的x和y轴刻度条目数量 Constant: default x and y axis tick count
     */
    public static final int DEFAULT_GRID_LINE_COUNT = 10;

    /**
     * 长度适配横轴的刻度文本
     */
    protected List<String> longitudeTitles;

    /**
     * 尺寸适配纵轴的刻度文本
     */
    protected List<String> latitudeTitles;

    /**
     * Rate labels for the y axis. Only the first and last entries are drawn, right-aligned to the
     * grid's right edge at the bottom and top lines. A null list draws nothing.
     */
    protected List<String> latitudeTitlesRate;

    /**
     * 坐标计算器
     */
    protected CoordinateHelper coordinateHelper;

    /**
     * 是否显示指标值 Whether to display the technical index.
     */
    public boolean showIndicatorValues = true;

    /**
     * 坐标系内部刻度的绘图path
     */
    protected Path gridPath;

    /**
     * 手势监听器 Gesture event listener.
     */
    private IGestureListener chartGestureListener;


    /**
     * 点击监听器 Click event listener.
     */
    protected GestureEventListener onChartClickListener;

    /**
     * Paint for all axis label text; built in init and recolored with textColor at the start of
     * every onDraw.
     */
    protected Paint textPaint;

    /**
     * 常量：刻度文本与坐标系内部的间距为文本高度的6%
     */
    public static final float LABEL_SPACING_RATIO = 0.06f;

    public static final int MIN_AXIS_TITLE_HEIGHT = 28;
    /**
     * 常量：最小的横向标签宽度
     */
    public static final int MIN_AXIS_LABEL_WIDTH = 28;

    /**
     * 当前坐标系内部横向刻度的最大文本长度 The current maximum length of a text
     * coordinate system internal lateral scale.
     */
    protected float maxLabelWidth = 0f;

    /**
     * 横向坐标高度
     */
    public float axisXTitleHeight;


    public GridChart(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public GridChart(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * 绘制纵轴的标签文本
     *
     * @param c            画布
     * @param interval     每段间隔的距离（像素）
     * @param areaAxisLeft 未使用
     */
    protected void drawLatitudeTitles(Canvas c, float interval, float areaAxisLeft) {

        // Label i belongs to the horizontal line i intervals above the grid bottom. Trend charts
        // left-align the text at gridLeft; other charts right-align it so it ends at gridRight.
        for (int i = 0; i < latitudeTitles.size(); i++) {
            float x;
            if (getChartType() == ChartMode.TREND || getChartType() == ChartMode.TREND5DAY) {
                x = coordinateHelper.getGridLeft();
            } else {
                x = coordinateHelper.getGridRight() - measureTextWidth(latitudeTitles.get(i), textPaint);
            }
            // drawText takes a baseline, so subtracting (descent + ascent) / 2 centers the text on
            // the computed y. The bottom label is then raised half a text height so it sits above
            // the bottom line. Other labels are lowered half a height to sit below their line. For
            // example, gridBottom 300 and interval 50 put label 2 centered half a text height
            // below y 200.
            if (i == 0) {
                c.drawText(
                        latitudeTitles.get(i),
                        x,
                        coordinateHelper.getGridBottom()
                                - getTextHeight(textPaint) / 2
                                - (textPaint.descent() + textPaint.ascent())
                                / 2, textPaint);
            } else {
                c.drawText(
                        latitudeTitles.get(i),
                        x,
                        coordinateHelper.getGridBottom()
                                - i
                                * interval
                                + getTextHeight(textPaint) / 2
                                - (textPaint.descent() + textPaint.ascent())
                                / 2, textPaint);
            }

        }
    }

    /**
     * Will be called to get y axis numeric annotation text.
     *
     * @param val y value
     * @return Text
     */
    public String formatYValue(float val) {
        // Returns the value as a fraction of the content height, 1 at the content's top edge and 0
        // at its bottom. For example, contentTop 10, height 200 and val 60 give "0.75".
        return String.valueOf(1 - (val - coordinateHelper.getContentTop())
                / coordinateHelper.getContentHeight());
    }

    /**
     * 将传入的Y坐标转换为相对内容区顶部的比例（1 减去比例）
     *
     * @param val y
     * @return
     */
    public String formatRateValue(Object val) {
        // Same conversion as formatYValue, but val must be a Float at runtime. The cast to float
        // checks for Float and unboxes it, so a Double or any other type throws
        // ClassCastException.
        return String.valueOf(1 - ((float) val - coordinateHelper.getContentTop()
        ) / coordinateHelper.getContentHeight());
    }

    /**
     * 绘制纵轴(百分比)标签文本
     *
     * @param c                canvas
     * @param interval         每段间隔的距离（像素）
     */
    protected void drawLatitudeRateTitles(Canvas c, float interval) {

        // No rate list means no rate labels; drawTitles and drawRateTitlesWithSpacing both rely on
        // this check.
        if (latitudeTitlesRate == null) {
            return;
        }
        for (int i = 0; i < latitudeTitlesRate.size(); i++) {

            String text = latitudeTitlesRate.get(i);
            // Only index 0 and the last index are drawn, and middle entries are ignored. The top
            // label's y uses latitudeTitles' size, so it lands on the same top line as the y
            // labels when both lists have equal length.
            if (i == 0) {
                c.drawText(
                        text,
                        coordinateHelper.getGridRight() - measureTextWidth(text, textPaint),
                        coordinateHelper.getGridBottom()
                                - getTextHeight(textPaint) / 2
                                - (textPaint.descent() + textPaint.ascent())
                                / 2, textPaint);
            } else if (i == latitudeTitlesRate.size() - 1) {

                c.drawText(
                        text,
                        coordinateHelper.getGridRight() - measureTextWidth(text, textPaint),
                        coordinateHelper.getGridBottom()
                                - (latitudeTitles.size() - 1)
                                * interval
                                + getTextHeight(textPaint) / 2
                                - (textPaint.descent() + textPaint.ascent())
                                / 2, textPaint);
            }

        }

    }

    @Override
    public float getLongitudeInterval() {
        // Splits the grid width into getLongitudeNum() - 1 gaps; for example, left 0, right 600
        // and 7 lines give 100 px. With one line the divisor is zero, and drawVerticalGrid returns
        // before calling this when count <= 1.
        return (coordinateHelper.getGridRight() - coordinateHelper.getGridLeft()) / (getLongitudeNum() - 1);
    }

    /**
     * Draw a horizontal dashed grid.
     *
     * @param canvas
     */
    protected void drawDashedHorizontalLines(Canvas canvas) {
        // Needs at least two titles because the row spacing divides by size - 1.
        if (latitudeTitles == null) {
            return;
        }
        if (latitudeTitles.size() <= 1) {
            return;
        }

        float width = coordinateHelper.getGridRight();    // 计算线的长度矩形的宽度
        // The spacing is measured from y 0 down to gridBottom; for example, gridBottom 400 with 5
        // titles gives 100 px rows, so the last index reaches y 0.
        float interval = coordinateHelper.getGridBottom() / (latitudeTitles.size() - 1);    // 计算每行间隔的距离
        float lowest = coordinateHelper.getGridBottom();    // 最底层的Y坐标
        float start = coordinateHelper.getGridLeft();    // 网格的x的左顶端坐标
        for (int i = 0; i < latitudeTitles.size(); i++) {
            // Only the bottom line (i = 0) and the top line (last index) are drawn here. The
            // gridPaint is left dashed afterwards, so later grid methods must set their own
            // effect.
            if (i == 0 || i == latitudeTitles.size() - 1) {
                gridPath.reset();
                gridPath.moveTo(start, lowest - i * interval);
                gridPath.lineTo(start + width, lowest - i * interval);
                gridPaint.setColor(Color.parseColor("#1478f0"));
                DashPathEffect effects = new DashPathEffect(new float[]{12, 6, 12, 6}, 1);
                gridPaint.setPathEffect(effects);
                canvas.drawPath(gridPath, gridPaint);
            }
        }
    }

    /**
     * 绘制右侧百分比表格标签
     *
     * @param c			画布
     */
    protected void drawRateTitlesWithSpacing(Canvas c) {
        // An empty list returns early.
        if (latitudeTitles == null) {
            return;
        }
        if (latitudeTitles.size() < 1) {
            return;
        }

        // 计算每行间隔的距离
        float interval = (coordinateHelper.getGridBottom() - coordinateHelper.getContentTop()) / (latitudeTitles.size() - 1);
        // Unlike drawTitles, the interval passed here spans contentTop to gridBottom, so the top
        // rate label sits at contentTop rather than y 0.
        this.drawLatitudeRateTitles(c, interval);
    }

    protected void drawContent(Canvas canvas) {
        if (showLabels) {
            if (crosshairEnabled) {
                drawRateTitlesWithSpacing(canvas);
                drawDashedHorizontalLines(canvas);
            }
        } else {
            // The labels are drawn first, so the grid lines and borders are painted over any text
            // they cross.
            drawLongitudeTitles(canvas);
            drawTitles(canvas);
            drawHorizontalGrid(canvas);
            drawVerticalGrid(canvas);
            drawHorizontalBorders(canvas);
            drawVerticalBorders(canvas);
        }
    }

    /**
     * Draws only the inner horizontal lines; the bottom and top edges come from
     * drawHorizontalBorders or drawDashedHorizontalLines.
     */
    protected void drawHorizontalGrid(Canvas c) {
        if (latitudeTitles == null) {
            return;
        }
        if (latitudeTitles.size() <= 1) {
            return;
        }

        // The same spacing rule as drawDashedHorizontalLines, from y 0 to gridBottom, so these
        // lines match the label positions in drawTitles.
        float interval = coordinateHelper.getGridBottom() / (latitudeTitles.size() - 1);    // 计算每行间隔的距离
        float lowest = coordinateHelper.getGridBottom();    // 最底层的Y坐标
        float start = coordinateHelper.getGridLeft();
        for (int i = 0; i < latitudeTitles.size(); i++) {
            // The edge rows are skipped, and the loop draws rows 1 through size - 2.
            if (i == 0 || i == latitudeTitles.size() - 1) {
                continue;
            }
            gridPath.reset();
            gridPath.moveTo(start, lowest - i * interval);
            gridPath.lineTo(coordinateHelper.getGridRight(), lowest - i * interval);
            // On trend charts, the middle row (size - 1) / 2 is dashed; for example, 5 titles make
            // row 2 dashed and rows 1 and 3 solid. Every row resets the color and effect, because
            // the dashed setting would otherwise carry over to the next row.
            if (getChartType() == ChartMode.TREND || getChartType() == ChartMode.TREND5DAY) {
                if (i == (latitudeTitles.size() - 1) / 2) {
                    gridPaint.setColor(Color.parseColor("#1478f0"));
                    DashPathEffect effects = new DashPathEffect(new float[]{12, 6, 12, 6}, 1);
                    gridPaint.setPathEffect(effects);
                } else {
                    gridPaint.setPathEffect(null);
                    gridPaint.setColor(lineColor);
                }
            } else {
                gridPaint.setPathEffect(null);
                gridPaint.setColor(lineColor);
            }
            c.drawPath(gridPath, gridPaint);
        }
    }


    /**
     * Draw y axis labels.

     * @param c
     */
    protected void drawTitles(Canvas c) {
        if (latitudeTitles == null) {
            return;
        }
        // An empty list returns early. A single title still reaches the division below with a
        // divisor of zero.
        if (latitudeTitles.size() < 1) {
            return;
        }

        // 计算每行间隔的距离
        float interval = coordinateHelper.getGridBottom() / (latitudeTitles.size() - 1);
        // Without highlight, trend charts draw bottom and top labels at the left plus rate labels,
        // and every other type draws all labels through drawLatitudeTitles. With highlight,
        // TREND_FOREX, K and AMERICA draw only the edge labels right-aligned, and types not listed
        // draw no y labels.
        if (!isHighlightEnabled()) {
            switch (getChartType()) {
                case TREND:
                case TREND5DAY:
                    drawTrendTitles(c, interval);
                    drawLatitudeRateTitles(c, interval);
                    break;
                default:
                    // The third argument fills drawLatitudeTitles' areaAxisLeft, which that method
                    // does not read.
                    this.drawLatitudeTitles(c,
                            interval, coordinateHelper.getGridBottom());
                    break;
            }
        } else {
            switch (getChartType()) {
                case TREND5DAY:
                case TREND:
                    drawTrendTitles(c, interval);
                    drawLatitudeRateTitles(c, interval);
                    break;
                case TREND_FOREX:
                case K:
                case AMERICA:
                    drawEdgeTitles(c, interval);
                    drawLatitudeRateTitles(c, interval);
                    break;
            }
        }
    }

    /**
     * Draws only the bottom and top y labels, right-aligned at gridRight, with the same
     * half-height offsets as drawLatitudeTitles. It assumes latitudeTitles holds at least one
     * entry.
     */
    private void drawEdgeTitles(Canvas c, float interval) {
        float x = coordinateHelper.getGridRight() - measureTextWidth(latitudeTitles.get(0), textPaint);
        c.drawText(latitudeTitles.get(0), x, coordinateHelper.getGridBottom() - getTextHeight(textPaint) / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float x1 = coordinateHelper.getGridRight() - measureTextWidth(latitudeTitles.get(latitudeTitles.size() - 1), textPaint);
        c.drawText(latitudeTitles.get(latitudeTitles.size() - 1), x1, coordinateHelper.getGridBottom()
                - (latitudeTitles.size() - 1) * interval + getTextHeight(textPaint) / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    /**
     * The left-aligned counterpart of drawEdgeTitles, used by the trend charts; middle labels are
     * skipped.
     */
    private void drawTrendTitles(Canvas c, float interval) {
        float x = coordinateHelper.getGridLeft();
        if (latitudeTitles == null) {
            return;
        }
        for (int i = 0; i < latitudeTitles.size(); i++) {
            if (i == 0) {
                c.drawText(
                        latitudeTitles.get(i),
                        x,
                        coordinateHelper.getGridBottom()
                                - getTextHeight(textPaint) / 2
                                - (textPaint.descent() + textPaint.ascent())
                                / 2, textPaint);
            } else if (i == latitudeTitles.size() - 1) {
                c.drawText(
                        latitudeTitles.get(i),
                        x,
                        coordinateHelper.getGridBottom()
                                - i
                                * interval
                                + getTextHeight(textPaint) / 2
                                - (textPaint.descent() + textPaint.ascent())
                                / 2, textPaint);
            }
        }
    }

    /**
     * initialize all paints and stuff
     */
    @Override
    protected void init() {
        //初始化坐标系计算器
        coordinateHelper = new GridCoordinateHelper(this, this);

        // The grid and axis paints take the border width as their stroke width, so grid lines and
        // frame lines match the border thickness.
        gridPaint = new GridPaint();
        gridPaint.setStrokeWidth(getBorderWidth());

        textPaint = new StrokePaint(this);

        axisPaint = new ChartPaint();
        axisPaint.setStrokeWidth(getBorderWidth());

        // A single reusable path; every grid method resets it before adding a segment.
        gridPath = new Path();
    }

    /**
     * 绘制横轴的标签文本
     *
     * @param c
     */
    protected void drawLongitudeTitles(Canvas c) {
        // Requires at least two titles, since the positions depend on getLongitudeInterval.
        if (longitudeTitles == null) {
            return;
        }
        if (longitudeTitles.size() <= 1) {
            return;
        }

        // Only these chart classes and MULTI_LINE charts draw x labels; any other chart returns
        // without drawing.
        if (this instanceof SlipAreaChart
                || this instanceof MASlipCandleStickChart
                || getChartType().equals(ChartMode.MULTI_LINE)
                || this instanceof APlateCandleView) {
            // A near-zero quadrant height means no x-axis strip, so no title height is reserved.
            if (getAxisXTitleQuadrantHeight() - 0f < 0.001) {
                axisXTitleHeight = 0f;
            } else {
                axisXTitleHeight = getTextHeight(textPaint);
            }

            float x = coordinateHelper.getGridLeft();
            // The baseline sits one title height above the view's bottom, pushed down by 10 sp.
            float y = super.getHeight() - axisXTitleHeight + spToPx(getContext(), 10);
            float interval = getLongitudeInterval();
            switch (getChartType()) {
                case TREND5DAY:
                    // Five-day labels are centered in the middle of each column rather than on a
                    // line. With left 0 and interval 100, label 1 is centered at x 150.
                    for (int i = 0; i < longitudeTitles.size(); i++) {
                        c.drawText(
                                longitudeTitles.get(i),
                                interval / 2 + x + (float) i * interval - measureTextWidth(longitudeTitles.get(i), textPaint) / 2,
                                y,
                                textPaint);
                    }
                    break;
                default:
                    for (int i = 0; i < longitudeTitles.size(); i++) {
                        // The first label starts 2 px inside the left edge, the last label ends at
                        // its line, and the middle labels are centered on their line, so no text
                        // runs past the grid sides.
                        if (i == 0) {
                            c.drawText(
                                    longitudeTitles.get(i),
                                    x + 2,
                                    y,
                                    textPaint);
                        } else if (longitudeTitles.size() - 1 == i) {
                            c.drawText(
                                    longitudeTitles.get(i),
                                    (float) i * interval + x - measureTextWidth(longitudeTitles.get(i), textPaint),
                                    y,
                                    textPaint);
                        } else {
                            c.drawText(
                                    longitudeTitles.get(i),
                                    (float) i * interval + x - measureTextWidth(longitudeTitles.get(i), textPaint) / 2,
                                    y,
                                    textPaint);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Restores a solid lineColor paint first, because the horizontal grid methods may have left it
     * dashed or recolored.
     */
    protected void drawVerticalGrid(Canvas c) {
        gridPaint.setPathEffect(null);
        gridPaint.setColor(lineColor);
        final int count = getLongitudeNum();    // 竖线的数量

        float lowest = coordinateHelper.getGridBottom();
        if (count <= 1) {
            return;
        }
        float start = coordinateHelper.getGridLeft();    // 起始位置
        float interval = getLongitudeInterval();    // 计算每列间隔的距离
        // Inner vertical lines only, running from y = border width down to gridBottom; the left
        // and right edges come from drawVerticalBorders.
        for (int i = 0; i < count; i++) {
            if (i == 0 || i == count - 1) {
                continue;
            }
            gridPath.reset();
            gridPath.moveTo(i * interval + start, getBorderWidth());
            gridPath.lineTo(i * interval + start, lowest);
            c.drawPath(gridPath, gridPaint);
        }
    }

    /**
     * Uses axisPaint, which the grid methods never restyle, so the frame keeps lineColor without a
     * dash effect.
     */
    protected void drawHorizontalBorders(Canvas canvas) {
        canvas.drawLine(coordinateHelper.getGridLeft(),
                coordinateHelper.getGridTop(),
                coordinateHelper.getGridRight(),
                coordinateHelper.getGridTop(),
                axisPaint);
        canvas.drawLine(coordinateHelper.getGridLeft(),
                coordinateHelper.getGridBottom(),
                coordinateHelper.getGridRight(),
                coordinateHelper.getGridBottom(),
                axisPaint);
    }

    protected void drawVerticalBorders(Canvas canvas) {
        float bottom = coordinateHelper.getGridBottom();
        float left = coordinateHelper.getGridLeft();
        float right = coordinateHelper.getGridRight();

        canvas.drawLine(left, coordinateHelper.getGridTop(), left, bottom, axisPaint);
        canvas.drawLine(right, coordinateHelper.getGridTop(), right, bottom, axisPaint);
    }

    /**
     * maxLabelWidth only grows and is never reset here. Each label width includes 2 dp of padding,
     * and fewer than two titles leave it unchanged.
     */
    protected void measureLabelWidth() {
        if (latitudeTitles == null) {
            return;
        }
        if (latitudeTitles.size() <= 1) {
            return;
        }
        // For a SlipChart, every bound chart is synced to the largest width. A bound chart with a
        // smaller value is raised and redrawn; otherwise this chart takes the bound chart's larger
        // value. Each bound entry must be a SlipChart for the casts.
        if (this instanceof SlipChart) {
            for (int i = 0; i < latitudeTitles.size(); i++) {
                float width = measureTextWidth(latitudeTitles.get(i), textPaint) + dipToPx(getContext(), 2);
                if (width > maxLabelWidth) {
                    maxLabelWidth = width;
                }
                // 与绑定的图表同步最大标签宽度
                for (int j = 0; j < ((SlipChart) this).getBindChartList().size(); j++) {
                    if (maxLabelWidth > ((SlipChart) ((SlipChart) this).getBindChartList().get(j)).maxLabelWidth) {
                        ((SlipChart) ((SlipChart) this).getBindChartList().get(j)).maxLabelWidth = maxLabelWidth;
                        ((SlipChart) ((SlipChart) this).getBindChartList().get(j)).invalidate();
                    } else {
                        maxLabelWidth = ((SlipChart) ((SlipChart) this).getBindChartList().get(j)).maxLabelWidth;
                    }
                }
            }
        } else {
            for (int i = 0; i < latitudeTitles.size(); i++) {
                float width = measureTextWidth(latitudeTitles.get(i), textPaint) + dipToPx(getContext(), 2);
                if (width > maxLabelWidth) {
                    maxLabelWidth = width;
                }
            }
        }
    }

    /**
     * 判断触点是否在主画布内部
     *
     * @param x x
     * @param y y
     * @return if point inside chart content rect, this method return true
     */
    protected boolean isInsideChart(float x, float y) {
        // The edges count as inside, so a touch exactly on a border line returns true.
        if (x < coordinateHelper.getGridLeft()) {
            return false;
        }
        if (x > coordinateHelper.getGridRight()) {
            return false;
        }
        if (y < coordinateHelper.getGridTop()) {
            return false;
        }
        if (y > coordinateHelper.getGridBottom()) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colors are reapplied every frame, because the grid methods change gridPaint's color
        // while drawing.
        super.onDraw(canvas);

        textPaint.setColor(textColor);
        axisPaint.setColor(lineColor);
        gridPaint.setColor(lineColor);

        // Measured before drawing, so label widths are current when drawContent runs.
        measureLabelWidth();
        drawContent(canvas);
    }

    /**
     * 是否长按
     */
    private boolean longPressed = false;

    /**
     * 通知父类别，不拦截touch事件
     */
    public void disallowParentIntercept() {

        // getParent() is null while the view is detached, and in that case nothing is requested.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * 通知父类别，允许拦截touch事件
     */
    public void allowParentIntercept() {
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(false);
    }

    /**
     * @return
     */
    public boolean isLongPressed() {
        return longPressed;
    }

    /**
     * 通知长按监听器产生长按事件
     */
    public void notifyLongClick() {
        // longClickListener is inherited; nothing happens when none is set.
        if (longClickListener != null) {
            longClickListener.onLongClick(this);
        }
    }


    /**
     * Stores the list reference without copying and does not call invalidate; the new titles
     * appear on the next draw.
     */
    public void setLatitudeTitles(List<String> latitudeTitles) {
        this.latitudeTitles = latitudeTitles;
    }

    public void setLatitudeTitlesRate(List<String> latitudeTitlesRate) {
        this.latitudeTitlesRate = latitudeTitlesRate;
    }

    public void setLongitudeTitles(List<String> longitudeTitles) {
        this.longitudeTitles = longitudeTitles;
    }

    public CoordinateHelper getCoordinateHelper() {
        return coordinateHelper;
    }

    public List<String> getLongitudeTitles() {
        return longitudeTitles;
    }

    public List<String> getLatitudeTitles() {
        return latitudeTitles;
    }

    public List<String> getLatitudeTitlesRate() {
        return latitudeTitlesRate;
    }

    public GestureEventListener getOnChartClickListener() {
        return onChartClickListener;
    }

    public void setOnChartClickListener(GestureEventListener onChartClickListener) {
        this.onChartClickListener = onChartClickListener;
    }

    public void setOnChartGestureListener(IGestureListener chartGestureListener) {
        this.chartGestureListener = chartGestureListener;
    }

    public IGestureListener getChartGestureListener() {
        return chartGestureListener;
    }

    /**
     * The latest touch point received through TouchPointListener; null until the first touch
     * callback.
     */
    protected PointF gesturePoint;

    @Override
    public void onTouchDown(PointF pointF) {
        this.gesturePoint = pointF;
        invalidate();
    }

    @Override
    public void onTouchMove(PointF pointF) {
        this.gesturePoint = pointF;
        invalidate();
    }

    @Override
    public void onTouchUp(PointF pointF) {
        this.gesturePoint = pointF;
        invalidate();
    }

    /**
     * A cancel keeps the last gesturePoint and triggers no redraw.
     */
    public void onTouchCancel(PointF pointF) {

    }

}
