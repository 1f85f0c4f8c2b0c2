/*
 * Draws the MACD indicator on the sliding stick chart base. After the base drawing it plots DEA
 * and DIFF as polylines over the visible range startIndex to startIndex+visibleCount, then calls
 * drawSticks and draws a legend on top. Every item in dataList is cast to MacdItem, and values at
 * or below -999998 are treated as absent: line segments are broken and no bar is drawn. The colour
 * setters return this so calls can be chained.
 */
package wangyuwei.me.marketlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import wangyuwei.me.marketlibrary.chart.core.ChartStyle;
import wangyuwei.me.marketlibrary.chart.entity.MacdItem;
import wangyuwei.me.marketlibrary.chart.paint.TextPaint2;

/**
 * 显示MACD指标的图表
 */

public class MACDChart extends SlipStickChart {
    /*---------------------------常量区start---------------------------*/
    /**
     * 白色
     */
    public static final int WHITE_COLOR = 0xffffffff;

    /**
     * 黄色
     */
    public static final int YELLOW_COLOR = 0xffffff00;

    /**
     * 实心显示
     */
    public static final int MODE_SOLID = 1;

    /**
     * 空心显示
     */
    public static final int MODE_HOLLOW = 1;
    /*---------------------------实例区start---------------------------*/
    /**
     * 画DIFF线的笔
     */
    private Paint diffPaint;

    /**
     * 画DEA线的笔
     */
    private Paint deaPaint;

    /**
     * 画柱状图的笔
     */
    private Paint barPaint;

    /**
     * DIFF线的颜色
     */
    private int diffColor = WHITE_COLOR;

    /**
     * DEA线的颜色
     */
    private int deaColor = YELLOW_COLOR;

    /**
     * 柱状图的样式
     */
    private int barStyle = MODE_SOLID;

    public MACDChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MACDChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs the base setup first so bounds and labelPaint exist; the DIFF and DEA paints serve both
     * for their lines and for their part of the legend text.
     */
    @Override
    protected void initPaints() {
        super.initPaints();
        barPaint = new TextPaint2();
        diffPaint = new TextPaint2();
        diffPaint.setStrokeWidth(dpToPx(getContext(), 1));
        diffPaint.setTextSize(spToPx(getContext(),10));
        deaPaint = new TextPaint2();
        deaPaint.setStrokeWidth(dpToPx(getContext(), 1));
        deaPaint.setTextSize(spToPx(getContext(),10));
    }

    /**
     * The lines are drawn before the sticks and the legend last, so the legend text sits on top of
     * the plot.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMacdLines(canvas);
        drawSticks(canvas);
        drawLegend(canvas);
    }

    @Override
    protected void drawLegend(Canvas canvas) {
        // The legend starts 10dp inside the left bound, with its baseline one text height from the
        // top so the text fits.
        float left = bounds.getLeftBound()+dpToPx(getContext(),10);
        float bottom = getTextHeight(deaPaint);
        // With labels shown on a MACD chart only the fixed title is drawn; otherwise the values at
        // crossX are shown.
        if (this.showLabels && this.getChartType() == ChartStyle.MACD) {
            getDisplayTo();
            switch (getChartType()){
                case MACD:
                    canvas.drawText("MACD(12,26,9)",  left, bottom , this.labelPaint);
                    break;
                default:
                    break;
            }
        } else if (this.dataList != null && this.dataList.size() > 0) {
            int position = this.getIndexAt(crossX);
            // Walks back from the cross index past items with no DEA, stopping at
            // getDisplayFrom(); with displayFrom 40 and items 49 and 50 absent, a cross on 50
            // shows item 48.
            while (((MacdItem) this.dataList.get(position)).getDea() < -999998.0D) {
                if (position <= getDisplayFrom()) {
                    break;
                }
                position--;
            }
            String macd = "MACD: " + this.formatValue(((MacdItem) this.dataList.get(position)).getMacd()) + " ";
            String diff = "DIFF: " + this.formatValue(((MacdItem) this.dataList.get(position)).getDiff()) + " ";
            String dea = "DEA: " + this.formatValue(((MacdItem) this.dataList.get(position)).getDea()) + " ";
            // 绘制当前位置的MACD、DIFF、DEA
            canvas.drawText(macd, left, bottom, this.labelPaint);
            // The three texts are laid end to end, each x advanced by the measured width of the
            // previous string in its own paint.
            float beginX = left + this.getTextWidth(macd, this.labelPaint);
            canvas.drawText(diff, beginX, bottom, this.diffPaint);
            beginX = beginX + this.getTextWidth(diff, this.diffPaint);
            canvas.drawText(dea, beginX, bottom, this.deaPaint);
        }
    }

    @Override
    protected void drawMacdBars(Canvas canvas) {
        float top;
        float bottom;
        if (this.dataList != null && this.dataList.size() > 0) {
            float x = bounds.getLeftBound();
            // Every visible item advances x by one stick width plus spacing, including skipped
            // ones, so each bar stays aligned with its index.
            for (int i = startIndex; i < startIndex + visibleCount; i++) {
                MacdItem entity = (MacdItem) this.dataList.get(i);
                if (entity.getMacd() <= -999998.0D) {
                    x += getStickSpacing() + getStickWidth();
                    continue;
                }
                // Positive values span from the value down to the zero line in the positive
                // colour, and the others from the zero line down to the value.
                if (entity.getMacd() > 0.0D) {
                    this.barPaint.setColor(getPositiveCandleColor());
                    top = valueToY((float)entity.getMacd());
                    bottom = valueToY(0.0f);
                } else {
                    this.barPaint.setColor(getNegativeCandleColor());
                    top = valueToY(0.0f);
                    bottom = valueToY((float)entity.getMacd());
                }
                if(this.barStyle == MODE_SOLID)
                    canvas.drawRect(x, top, x+getStickWidth(), bottom, barPaint);
                x += getStickSpacing() + getStickWidth();
            }
        }
    }

    protected void drawDiffLine(Canvas canvas) {
        PointF start = null;
        if (this.dataList != null) {
            this.diffPaint.setColor(this.diffColor);
            // Points are centred in slots: with a 600px span, 60 visible items and spacing 2, the
            // width is 8, the first x is left+4 and each step is 10.
            float width = bounds.getSpanWidth()/visibleCount - getStickSpacing();
            float left = bounds.getLeftBound() + width / 2;
            for (int i = startIndex; i < startIndex + visibleCount; i++) {
                MacdItem entity = (MacdItem) this.dataList.get(i);
                if (entity.getDiff() <= -999998.0D) {
                    // An absent value stores a start with y -1 so the next real point is not
                    // joined to it, leaving a gap.
                    start = new PointF(left, -1);
                    left += getStickSpacing() + width;
                    continue;
                }
                float y = valueToY((float)entity.getDiff());
                // No segment is drawn on the first visible item, when start is still null, or when
                // the previous point's y is negative.
                if (i > startIndex && start.y >= 0) {
                    canvas.drawLine(start.x, start.y, left, y, this.diffPaint);
                }
                start = new PointF(left, y);
                left += getStickSpacing() + width;
            }
        }
    }

    protected void drawDeaLine(Canvas canvas) {
        PointF start = null;
        // Uses the same slot layout and gap rule as drawDiffLine, with the DEA value and colour.
        this.deaPaint.setColor(this.deaColor);
        float width = bounds.getSpanWidth()/ visibleCount - getStickSpacing();
        float left = bounds.getLeftBound() + width / 2;
        for (int i = startIndex; i < startIndex + visibleCount; i++) {
            MacdItem entity = (MacdItem) this.dataList.get(i);
            if (entity.getDea() <= -999998.0D) {
                start = new PointF(left, -1);
                left += getStickSpacing() + width;
                continue;
            }
            float y = valueToY((float)entity.getDea());
            if ((i > startIndex) && (start.y >= 0)) {
                canvas.drawLine(start.x, start.y, left, y, this.deaPaint);
            }
            start = new PointF(left, y);
            left += getStickSpacing() + width;
        }
    }

    protected void drawMacdLines(Canvas canvas) {
        if (this.dataList != null && this.dataList.size() > 0) {
            // DIFF is drawn after DEA, so it lies on top where the two lines cross.
            this.drawDeaLine(canvas);
            this.drawDiffLine(canvas);
        }
    }

    /**
     * 设置DIFF线的颜色
     *
     * @param diffColor
     */
    public MACDChart setDiffColor(int diffColor) {
        // The colour is applied inside drawDiffLine, so the change shows on the next redraw.
        this.diffColor = diffColor;
        return this;
    }

    /**
     * 设置DEA线的颜色
     *
     * @param deaColor
     */
    public MACDChart setDeaColor(int deaColor) {
        this.deaColor = deaColor;
        return this;
    }

}
