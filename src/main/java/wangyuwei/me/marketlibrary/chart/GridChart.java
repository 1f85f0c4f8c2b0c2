/*
 * Draws the grid, frame and axis labels shared by the stock charts and gives subclasses the
 * geometry to place data on it. initPaints builds an anonymous ChartBounds that computes the
 * grid's left, right, bottom and width from the current view size, border width, axis width and
 * widest y label, and the draw and hit-test methods read their edges from it. Each onDraw first
 * measures the y labels so maxLatitudeTitleWidth is current, then draws x labels, y labels,
 * horizontal grid, vertical grid and finally the frame lines. The title lists are read on every
 * draw. The cross-hair callbacks only store the touch point and request a redraw.
 */
package wangyuwei.me.marketlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ViewParent;

import java.util.List;

import wangyuwei.me.marketlibrary.chart.core.ChartBounds;
import wangyuwei.me.marketlibrary.chart.core.ChartGeometry;
import wangyuwei.me.marketlibrary.chart.core.ChartStyle;
import wangyuwei.me.marketlibrary.chart.listener.ChartDataCallback;
import wangyuwei.me.marketlibrary.chart.listener.CrossHairListener;
import wangyuwei.me.marketlibrary.chart.paint.LinePaint;
import wangyuwei.me.marketlibrary.chart.paint.TextPaint2;

/**
 * 图表类，画表格
 *
 */

public class GridChart extends BaseConfigChart implements ChartGeometry,CrossHairListener{

    /*---------------------------常量区start---------------------------*/

    /**
     * x、y轴刻度单位长度基于图表宽度的百分比
     */
    public static final float AXIS_SPACE_RATIO = 0.06f;


    /**
     * 默认的经度数量
     */
    public static final int DEFAULT_LONGITUDE_NUM = 28;
    /**
     * 默认的纬度数量
     */
    public static final int DEFAULT_LATITUDE_NUM = 28;
    /**
     * 默认的显示x、y轴的数量
     */
    public static final int DEFAULT_DISPLAY_NUM = 10;
    /**
     * 默认y轴标签数量
     */
    public static final int DEFAULT_TITLE_COUNT = 10;

    /*---------------------------实例区start---------------------------*/
    /**
     * 是否显示标签
     */
    public boolean showLabels = true;

    /**
     * Private and only read through getIsShowLongTime; nothing in this class assigns it, so it
     * stays false.
     */
    private boolean showLongTime = false;

    /**
     * y轴，刻度值列表
     */
    protected List<String> latitudeTitles;

    /**
     * Second set of y labels, drawn right-aligned at the right edge in TREND and TREND5DAY charts
     * and placed at the same heights as latitudeTitles by index.
     */
    protected List<String> latitudeTitlesRate;
    /**
     * x轴，刻度值列表
     */
    protected List<String> longitudeTitles;
    /**
     * 绘制网格的path
     */
    private Path gridPath;
    /**
     * 网格画笔
     */
    private Paint gridPaint;
    /**
     * Paint for drawing the label text
     */
    protected Paint labelPaint;

    /**
     * 坐标系画笔
     */
    private Paint axisPaint;
    /**
     * 图表点击监听
     */
    protected ChartDataCallback onChartClickListener;

    /**
     * 十字线位置坐标
     */
    protected PointF crossPoint;
    /**
     * 坐标bounds
     */
    protected ChartBounds bounds;

    /**
     * x轴刻度文本高度
     */
    public float axisTitleHeight;
    /**
     * y轴最宽的刻度文本宽度
     */
    protected float maxLatitudeTitleWidth = 0;

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * The bounds methods are evaluated on each call, so they follow resizes and the latest
     * maxLatitudeTitleWidth rather than values fixed at creation time.
     */
    @Override
    protected void initPaints() {
        bounds = new ChartBounds(this) {

            @Override
            public float getGridWidth() {
                // With axis position 0 and the axis on the left, the labels sit inside the grid,
                // so only the two borders are removed; otherwise the label column is removed as
                // well. For example, width 1000, border 2 and a 60px label column give 1000-60-4 =
                // 936.
                if (getAxisPosition() == 0) {
                    return isAxisLeft() ? (getWidth() - getBorderWidth() * 2): getWidth()- getMaxLatitudeTitleWidth()-getBorderWidth() * 2;
                } else {
                    return getWidth() - getMaxLatitudeTitleWidth()-getBorderWidth() * 2;
                }
            }

            @Override
            public float getGridBottom() {
                // Leaves axisTitleHeight free below the grid for the x labels; onDraw calls
                // drawLongitudeTitles before the grid methods, so that height is updated before
                // the bottom is used in the same frame.
                return getHeight()  - axisTitleHeight - getBorderWidth() * 2 ;
            }

            @Override
            public float getGridLeft() {
                if (getAxisPosition() == 0) {
                    // Mirrors getGridWidth: the left edge moves right past the label column only
                    // when the labels are not drawn inside the grid on the left.
                    return isAxisLeft() ? getBorderWidth()+getAxisWidth(): getBorderWidth()+getMaxLatitudeTitleWidth()+getAxisWidth();
                } else{
                    return getBorderWidth() + getAxisWidth();
                }
            }

            @Override
            public float getBorderPadding() {
                return getBorderWidth();
            }

            @Override
            public float getGridRight() {
                // With axis position 1 the labels occupy the right side, so the right edge stops
                // before the label column.
                if (getAxisPosition() == 0) {
                    return getWidth() - getBorderWidth() * 2;
                } else {
                    return getWidth()- getMaxLatitudeTitleWidth()-getBorderWidth();
                }

            }
        };
        bounds.setOffset(dpToPx(getContext(), 5));
        gridPaint = new LinePaint();
        gridPaint.setStrokeWidth(getAxisWidth());
        labelPaint = new TextPaint2();
        labelPaint.setTextSize(spToPx(getContext(), 10));
        axisPaint = new TextPaint2();
        axisPaint.setStrokeWidth(getAxisWidth());
        gridPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Colours are copied into the paints on every draw, so a changed labelColor or axisColor
        // shows on the next invalidate.
        labelPaint.setColor(this.labelColor);
        axisPaint.setColor(axisColor);
        gridPaint.setColor(axisColor);
        //统计坐标文本最大宽度
        measureLatitudeTitles();

        // X titles are drawn first because they set axisTitleHeight, which getGridBottom and the
        // vertical axes read.
        drawLongitudeTitles(canvas);
        drawLatitudeTitles(canvas);
        drawLatitudeGrid(canvas);
        drawLongitudeGrid(canvas);
        drawHorizontalAxis(canvas);
        drawVerticalAxis(canvas);
    }


    /**
     * 画出上下的横坐标（坐标轴）
     *
     * @param canvas
     */
    protected void drawHorizontalAxis(Canvas canvas) {
        float horizontalStopX = bounds.getGridRight();
        float bottom = bounds.getGridBottom();
        //画x轴（下）
        canvas.drawLine(bounds.getGridLeft(), bottom, horizontalStopX, bottom, axisPaint);
        // The top frame line is drawn at y 0, while the vertical axes start at getBorderWidth().
        canvas.drawLine(bounds.getGridLeft(), 0, horizontalStopX, 0, axisPaint);
    }

    /**
     * 画出左右的纵座标（坐标轴）
     *
     * @param canvas
     */
    protected void drawVerticalAxis(Canvas canvas) {
        // Stops one border width below the grid bottom, since getGridBottom subtracts two border
        // widths and this subtracts one.
        float axisYStopY = super.getHeight() - axisTitleHeight - getBorderWidth();
        float axisYStartX = bounds.getGridLeft();
        //纵坐标（左）
        canvas.drawLine(axisYStartX, getBorderWidth(), axisYStartX, axisYStopY, axisPaint);
        //纵坐标（右）
        canvas.drawLine(bounds.getGridRight(), getBorderWidth(), bounds.getGridRight(), axisYStopY, axisPaint);
    }

    /**
     * 绘制经度表格（纵向）
     *
     * @param canvas
     */
    protected void drawLongitudeGrid(Canvas canvas) {
        int longitudeNum = getLongitudeNum();
        //底边的y
        float bottom = bounds.getGridBottom();
        //绘制纵向网格线
        if (longitudeNum > 1) {
            float longitudeSpacing = getLongitudeSpacing();
            float longitudeStart = getLongitudeStart();
            // Line i sits at longitudeStart + i*spacing and runs from the top border to the grid
            // bottom; with a span of 900, 10 display units and 28 lines, start is left+45, spacing
            // is 30 and the last line is at left+855.
            for (int i = 0; i < longitudeNum; i++) {
                gridPath.reset();
                gridPath.moveTo(longitudeStart + i * longitudeSpacing, getBorderWidth());
                gridPath.lineTo(longitudeStart + i * longitudeSpacing, bottom);
                canvas.drawPath(gridPath, gridPaint);
            }
        }

    }

    /**
     * 绘制 x 轴 刻度值
     *
     * @param canvas
     */
    protected void drawLongitudeTitles(Canvas canvas) {
        // Needs at least two titles, and only SlipAreaChart and MASlipCandleStickChart instances
        // draw x labels; other charts leave axisTitleHeight unchanged here.
        if (longitudeTitles != null && longitudeTitles.size() > 1) {
            if(this instanceof  SlipAreaChart||this instanceof  MASlipCandleStickChart){
                // A quadrant height of practically zero hides the strip by giving it no height, so
                // the grid extends to the bottom.
                if(getAxisXTitleQuadrantHeight()-0f<0.001){
                    axisTitleHeight = 0f;
                }else{
                    axisTitleHeight = getTextHeight(labelPaint);
                }
                float longitudeStart = getLongitudeStart();
                float longitudeSpacing = getLongitudeSpacing();
                // Baseline is 10sp below the top of the label strip.
                float top = super.getHeight()-axisTitleHeight+spToPx(getContext(),10);
                switch (getChartType()){
                    case TREND5DAY:
                        // Each label is centred half a spacing to the right of its grid line,
                        // midway between lines i and i+1.
                        for (int i = 0; i < longitudeTitles.size(); i++) {
                            canvas.drawText(longitudeTitles.get(i), longitudeStart+longitudeSpacing/2.0f + i * longitudeSpacing - getTextWidth(longitudeTitles.get(i), labelPaint)/2, top, labelPaint);
                        }
                        break;
                    default:
                        for (int i = 0; i < longitudeTitles.size(); i++) {
                            // The first label starts 2px right of the first line, the last ends on
                            // its line and the rest are centred, which keeps the edge labels
                            // inside the grid.
                            if(i == 0)
                                canvas.drawText(longitudeTitles.get(i), longitudeStart + 2, top, labelPaint);
                            else if(longitudeTitles.size() - 1 == i){
                                canvas.drawText(longitudeTitles.get(i), longitudeStart + i * longitudeSpacing - getTextWidth(longitudeTitles.get(i), labelPaint), top, labelPaint);
                            }
                            else {
                                canvas.drawText(longitudeTitles.get(i), longitudeStart + i * longitudeSpacing - getTextWidth(longitudeTitles.get(i), labelPaint)/2, top, labelPaint);
                            }
                        }
                        break;
                }
            }
         }
    }

    /**
     * 绘制纬度表格 （横向）
     *
     * @param canvas
     */
    protected void drawLatitudeGrid(Canvas canvas) {
        if (latitudeTitles != null && latitudeTitles.size() > 1) {
            //(相邻)两条横向表格线之间的间隔高度
            float gridWidth = bounds.getGridWidth();
            // One line per title, evenly spread over the span height; 5 titles over a 400px span
            // give a spacing of 100 and lines at bottom, bottom-100 … bottom-400.
            float spacing = bounds.getSpanHeight() / (latitudeTitles.size() - 1);
            //底边的y
            float bottom = bounds.getBottomBound();
            float startX = bounds.getGridLeft();
            for (int i = 0; i < latitudeTitles.size(); i++) {
                gridPath.reset();
                gridPath.moveTo(startX, bottom - i * spacing);
                gridPath.lineTo(startX + gridWidth, bottom - i * spacing);
                if(!(getChartType()==ChartStyle.TREND||getChartType()==ChartStyle.TREND5DAY)){
                    gridPaint.setColor(axisColor);
                }else {
                    // In TREND and TREND5DAY charts the middle line, index (size-1)/2, gets its
                    // own fixed colour; with 5 titles that is index 2, and every other line uses
                    // axisColor.
                    if(i==(latitudeTitles.size()-1)/2){
                        gridPaint.setColor(0xff1478F0);
                    }else {
                        gridPaint.setColor(axisColor);
                    }
                }
                canvas.drawPath(gridPath, gridPaint);
            }
        }

    }

    /**
     * 绘制y轴刻度值
     *
     * @param canvas
     */
    protected void drawLatitudeTitles(Canvas canvas) {
        // With exactly one title the spacing is 0, so every label index is drawn at the bottom.
        if (latitudeTitles != null && latitudeTitles.size() >= 1) {
            //（相邻）两条横向表格线之间的间隔高度
            float spacing = latitudeTitles.size() > 1 ? bounds.getSpanHeight() / (latitudeTitles.size() - 1) : 0f;
            // Label heights are measured from getSpanHeight() alone: label i gets baseline
            // spanHeight - i*spacing.
            float alueBottom = bounds.getSpanHeight();
            if (getAxisPosition() == 0) {
                //画左边
                if(isAxisLeft()){
                    switch (getChartType()){
                        case TREND5DAY:
                        case TREND:
                            // The middle label is skipped; labels below the middle keep their
                            // baseline on the line so the text sits above it, and those above the
                            // middle are pushed down by one text height so the text sits below the
                            // line and stays inside the grid.
                            float lefts = bounds.getLeftBound();
                            for (int i = 0; i < latitudeTitlesRate.size(); i++) {
                                if(i!=(latitudeTitles.size()-1)/2){
                                    if(i<(latitudeTitles.size()-1)/2) {
                                        canvas.drawText(latitudeTitles.get(i), lefts, alueBottom - i * spacing, labelPaint);
                                    }else if((i>(latitudeTitles.size()-1)/2)){
                                        canvas.drawText(latitudeTitles.get(i), lefts, alueBottom - i * spacing+getTextHeight(labelPaint), labelPaint);
                                    }
                                }
                            }
                            break;
                        case AMERICA:
                        case K:
                        case TREND_FOREX:
                            // Only the lowest and highest labels are drawn; the top one is shifted
                            // down by one text height so it stays below the top edge.
                            float left = bounds.getLeftBound() ;
                            canvas.drawText(latitudeTitles.get(0), left, alueBottom - 0*spacing, labelPaint);
                            canvas.drawText(latitudeTitles.get(latitudeTitles.size()-1), left, alueBottom - (latitudeTitles.size()-1)*spacing+getTextHeight(labelPaint), labelPaint);
                            break;
                        default:
                            break;
                    }

                }else {
                    // Labels sit at the left border: index 0 just above the x-label strip, the
                    // others roughly centred on their lines with an extra 2dp down.
                    for (int i = 0; i < latitudeTitles.size(); i++) {
                        if(i == 0)
                            canvas.drawText(latitudeTitles.get(i), getBorderWidth(),  super.getHeight()-axisTitleHeight-getBorderWidth()-getAxisWidth()-2, labelPaint);
                        else
                            canvas.drawText(latitudeTitles.get(i), getBorderWidth(), alueBottom - i * spacing + getTextHeight(labelPaint)/2+dpToPx(getContext(),2), labelPaint);
                    }
                }
                switch (getChartType()){
                    case TREND5DAY:
                    case TREND:
                        // Rate labels are right-aligned to end 10px before the view's right edge;
                        // this runs whether or not the axis is on the left, and uses the same
                        // middle-skip placement as the left labels.
                        float rights = super.getWidth() - 10;
                        for (int i = 0; i < latitudeTitlesRate.size(); i++) {
                            if(i!=(latitudeTitlesRate.size()-1)/2){
                                if(i<(latitudeTitlesRate.size()-1)/2) {
                                    canvas.drawText(latitudeTitlesRate.get(i), rights-getTextWidth(latitudeTitlesRate.get(i), labelPaint), alueBottom - i * spacing, labelPaint);
                                }else if((i>(latitudeTitlesRate.size()-1)/2)){
                                    canvas.drawText(latitudeTitlesRate.get(i), rights-getTextWidth(latitudeTitlesRate.get(i), labelPaint), alueBottom - i * spacing+getTextHeight(labelPaint), labelPaint);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                //画右边
                for (int i = 0; i < latitudeTitles.size(); i++) {
                    if(i == 0)
                        canvas.drawText(latitudeTitles.get(i), bounds.getGridWidth() + dpToPx(getContext(), 5), super.getHeight()-axisTitleHeight-getBorderWidth()-getAxisWidth()-2, labelPaint);
                    else
                        canvas.drawText(latitudeTitles.get(i), bounds.getGridWidth() + dpToPx(getContext(), 5), alueBottom - i * spacing + getTextHeight(labelPaint)/2, labelPaint);
                }
            }
        }
    }

    /**
     * 判断此点是否在表格范围内
     *
     * @param x
     * @param y
     * @return
     */
    protected boolean isInsideBounds(float x, float y) {
        // Edges are inclusive: a point exactly on a bound counts as inside.
        if (x < bounds.getLeftBound() || x > bounds.getRightBound() || y < bounds.getTopBound() || y > bounds.getBottomBound()) {
            return false;
        }
        return true;
    }


    /**
     * 获得横坐标转化的百分比值（x）
     *
     * @return
     */
    public String formatXValue(Object value) {
        // The value is cast to float, so it must be a Float; the result is the fraction across the
        // span, e.g. left 10, span 200 and value 110 give "0.5".
        return String.valueOf((((float) value - bounds.getLeftBound()) / bounds.getSpanWidth()));
    }

    /**
     * 获得纵坐标转化的百分比值（y）
     *
     * @return
     */
    public String formatYValue(Object value) {
        // Inverted because screen y grows downward: the top maps to 1 and the bottom to 0, e.g.
        // top 0, span 400 and value 100 give "0.75".
        return String.valueOf(1 - (((float) value - bounds.getTopBound()) / bounds.getSpanHeight()));
    }

    /**
     * 记录y轴最宽的刻度文本宽度
     */
    protected void measureLatitudeTitles() {
        // Nothing is measured until latitudeTitles has been set.
        if (latitudeTitles != null && latitudeTitles.size() > 1) {
            // For a SlipChart the width is synchronised with every bound chart: a larger local
            // width is pushed to the partner, which is then redrawn, and otherwise the partner's
            // equal or larger width is adopted. The width is therefore only ever raised, and later
            // shorter titles do not shrink it.
            if(this instanceof SlipChart){
                for (int i = 0; i < latitudeTitles.size(); i++) {
                    // Each label is measured with 2dp of padding.
                    float width = getTextWidth(latitudeTitles.get(i), labelPaint) + dpToPx(getContext(), 2);
                    if (width > maxLatitudeTitleWidth) {
                        maxLatitudeTitleWidth = width;
                    }

                    for (int j = 0; j < ((SlipChart)this).getBindChartList().size(); j++) {
                        if (maxLatitudeTitleWidth > ((SlipChart)((SlipChart)this).getBindChartList().get(j)).maxLatitudeTitleWidth) {
                            ((SlipChart)((SlipChart)this).getBindChartList().get(j)).maxLatitudeTitleWidth = maxLatitudeTitleWidth;
                            ((SlipChart)((SlipChart)this).getBindChartList().get(j)).invalidate();
                        } else {
                            maxLatitudeTitleWidth = ((SlipChart)((SlipChart)this).getBindChartList().get(j)).maxLatitudeTitleWidth;
                        }
                    }
                }
            }else {
                for (int i = 0; i < latitudeTitles.size(); i++) {
                    float width = getTextWidth(latitudeTitles.get(i), labelPaint) + dpToPx(getContext(), 2);
                    if (width > maxLatitudeTitleWidth) {
                        maxLatitudeTitleWidth = width;
                    }
                }
            }
        }
    }

    /**
     * 禁止父容器拦截事件
     */
    public void disallowParentIntercept() {
        // Stops the parent from intercepting the current touch gesture, so drags such as
        // cross-hair moves reach this view.
        ViewParent parentView = getParent();
        if (parentView != null) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * 允许父容器拦截事件
     */
    public void allowParentIntercept() {
        ViewParent parentView = getParent();
        if (parentView != null) {
            parentView.requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * 获得y轴最宽的刻度文本宽度
     *
     * @return
     */
    public float getMaxLatitudeTitleWidth() {
        // Adds a 5dp gap to the measured label width; the bounds use this padded value, not the
        // raw field.
        return maxLatitudeTitleWidth + dpToPx(getContext(), 5);
    }

    @Override
    public float getLongitudeSpacing() {
        //每个显示单元的宽度
        float singleScreenLongitudeSpacing = bounds.getSpanWidth() / getDisplayNumber();
        // Spreads getLongitudeNum() lines so the first and last sit half a display unit inside
        // each edge; see the worked numbers in drawLongitudeGrid.
        return (bounds.getSpanWidth() - singleScreenLongitudeSpacing) / (getLongitudeNum() - 1);
    }

    @Override
    public float getLongitudeStart() {
        //每个显示单元的宽度
        float singleScreenLongitudeSpacing = bounds.getSpanWidth() / getDisplayNumber();
        // The first line is half of one display unit to the right of the left bound.
        return singleScreenLongitudeSpacing / 2+bounds.getLeftBound();
    }



    /**
     * 设置x轴刻度值的集合
     *
     * @param longitudeTitles
     */
    public void setLongitudeTitles(List<String> longitudeTitles) {
        // Keeps the given list reference; it is read again on each draw, so callers invalidate
        // after changing it.
        this.longitudeTitles = longitudeTitles;
    }

    /**
     * 获取y轴刻度值的集合
     *
     * @return
     */
    public List<String> getLatitudeTitles() {
        return latitudeTitles;
    }

    /**
     * 设置y轴刻度值的集合
     *
     * @param latitudeTitles
     */
    public void setLatitudeTitles(List<String> latitudeTitles) {
        this.latitudeTitles = latitudeTitles;
    }

    /**
     * 获取y轴刻度值的集合
     *
     * @return
     */
    public List<String> getLatitudeTitlesRate() {
        return latitudeTitlesRate;
    }

    /**
     * 设置y轴刻度值的集合
     *
     * @param latitudeTitlesRate
     */
    public void setLatitudeTitlesRate(List<String> latitudeTitlesRate) {
        this.latitudeTitlesRate = latitudeTitlesRate;
    }

    /**
     * All three cross-hair callbacks just store the point and request a redraw; subclasses read
     * crossPoint in onDraw.
     */
    @Override
    public void onCrossMove(PointF touch) {
        crossPoint = touch;
        invalidate();
    }

    @Override
    public void onCrossDown(PointF touch) {
        crossPoint = touch;
        invalidate();
    }

    @Override
    public void onCrossUp(PointF touch) {
        crossPoint = touch;
        invalidate();
    }

    public boolean getIsShowLongTime(){
        return this.showLongTime;
    }

    public void setOnChartClickListener(ChartDataCallback listener) {
        this.onChartClickListener = listener;
    }

    public ChartDataCallback getOnChartClickListener() {
        return this.onChartClickListener;
    }

}
