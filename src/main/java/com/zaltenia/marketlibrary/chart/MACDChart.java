/*
 * Draws the MACD indicator on top of SlipStickChart's frame: bars for the macd value measured from
 * the zero line, DIFF and DEA lines, and a text header. onDraw calls super first, then the lines,
 * the crosshair and the text, so the text is painted last. Entries with values at or below -999998
 * are treated as gaps: no bar is drawn and the lines break there. Every stickData entry must be a
 * MACDEntity for the casts.
 */
package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.chart.entity.MACDEntity;
import com.zaltenia.marketlibrary.chart.paint.ChartPaint;
import com.zaltenia.marketlibrary.chart.paint.StrokePaint;

/**
 * 包含MACD指标的扩展图表
 */
public class MACDChart extends SlipStickChart{
    /**
     * DIFF折线的颜色
     */
    private int diffColor = Color.WHITE;

    /**
     * DEA折线的颜色
     */
    private int deaColor = Color.YELLOW;

    /**
     * DIFF折线的画笔
     */
    private Paint diffPaint;

    /**
     * DEA折线的画笔
     */
    private Paint deaPaint;

    /**
     * 阳线蜡烛画笔
     */
    private Paint positiveCandlePaint;

    /**
     * 阴线蜡烛画笔
     */
    private Paint negativeCandlePaint;

    /**
     * MACD的文字画笔
     */
    private Paint macdTextPaint;

    /**
     * 常量：MACD指标的蜡烛填充样式 实心
     */
    public static final int DIFF_STYLE_DEFAULT = 1;

    /**
     * 默认DIFF颜色
     */
    public static final int DEFAULT_DIFF_COLOR = Color.WHITE;

    /**
     * 默认DEA颜色
     */
    public static final int DEFAULT_DEA_COLOR = Color.YELLOW;

    /**
     * 默认蜡烛风格
     */
    public static final int DEFAULT_CANDLE_STYLE = DIFF_STYLE_DEFAULT;

    /**
     * 蜡烛风格
     */
    private int candleStyle = DEFAULT_CANDLE_STYLE;

    public MACDChart(Context context, AttributeSet attr) {
        super(context, attr);
    }
    public MACDChart(Context context, AttributeSet attr, int val) {
        super(context, attr, val);
    }

    /**
     * 初始化画笔
     */
    @Override
    protected void init() {
        // super.init runs first so that textPaint and coordinateHelper exist before the MACD
        // paints are added.
        super.init();
        positiveCandlePaint  = new ChartPaint();
        negativeCandlePaint  = new ChartPaint();
        // Negative bars are always filled; the style of positive bars is chosen on each draw from
        // filled.
        negativeCandlePaint .setStyle(Paint.Style.FILL_AND_STROKE);
        diffPaint = new StrokePaint(this);
        diffPaint.setStrokeWidth(dipToPx(getContext(), 1));
        deaPaint  = new StrokePaint(this);
        deaPaint .setStrokeWidth(dipToPx(getContext(), 1));
        macdTextPaint  = new StrokePaint(this);
        macdTextPaint .setStrokeWidth(dipToPx(getContext(), 1));
    }

    @Override
    protected void drawIndicatorText(Canvas canvas) {
        // The text starts 10 dp right of the content's left edge, with a baseline one text height
        // below the top.
        final float x1 = coordinateHelper.getContentLeft() + dipToPx(getContext(), 10);
        float y1 = getTextHeight(deaPaint);

        // With values shown on a MACD chart, only the fixed "MACD(12,26,9)" header is drawn;
        // otherwise the values of the selected entry are drawn.
        if (showIndicatorValues && getChartType() == ChartMode.MACD) {
            switch (getChartType()) {
                case MACD:
                    canvas.drawText("MACD(12,26,9)", x1, y1,
                            textPaint);
                    break;
            }
        } else {

            int selected = getIndexAt(touchPosition);

            // An empty data list or a negative index from getIndexAt means there is nothing to
            // show.
            if (stickData.size() == 0||selected<0){     //检测当前数据是否为空
                return;
            }
            // Steps back past gap entries, but not past getDisplayFrom(). For example, selected
            // 10, gaps at 9 and 10 and displayFrom 5 end at 8.
            while (((MACDEntity) stickData.get(selected)).getDea() < -999998 && selected > getDisplayFrom()) {
                selected--;
            }

            macdTextPaint.setColor(-48961);
            // 依次绘制DIFF、DEA、MACD数值
            String text = "MACD: " + formatValue(((MACDEntity) stickData.get(selected)).getMacd()) + "  ";
            String text1 = "DIFF: " + formatValue(((MACDEntity) stickData.get(selected)).getDiff()) + "  ";
            String text2 = "DEA: " + formatValue(((MACDEntity) stickData.get(selected)).getDea()) + "  ";

            // Draws DIFF, DEA and MACD in that order, each starting where the previous text's
            // width ends; the trailing two spaces keep them apart.
            canvas.drawText(text1, x1, y1, diffPaint);
            float x2 = measureTextWidth(text1, diffPaint);
            canvas.drawText(text2, x1 + x2, y1, deaPaint);
            float x3 = measureTextWidth(text2, deaPaint);
            canvas.drawText(text, x1 + x2 + x3, y1, macdTextPaint);
        }

    }

    @Override
    protected void drawSticks(Canvas canvas) {
        if (stickData == null) {
            return;
        }

        if (stickData.size() <= 0) {
            return;
        }

        // filled chooses outlined or solid positive bars.
        if (filled == false) {
            positiveCandlePaint.setStyle(Paint.Style.STROKE);
        } else {
            positiveCandlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        positiveCandlePaint.setColor(getPositiveCandleColor());
        negativeCandlePaint.setColor(getNegativeCandleColor());

        float sx = getStickStartX();

        // Walks only the visible range, which must lie within stickData.
        for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
            MACDEntity entity = (MACDEntity) stickData.get(i);

            // Gap entries still advance sx by one stick, so later bars stay aligned with their
            // columns.
            if (entity.getMacd() <= -999998) {
                sx += getStickSpacing() + getStickWidth();
                continue;
            }

            // drawRect needs the top y first. A positive macd maps above the zero line, so the
            // rect runs from valueToY(macd) down to valueToY(0); for example, zero at y 100 and
            // macd at y 60 give 60 to 100. A macd of zero takes the negative branch and draws a
            // zero-height rect.
            if (entity.getMacd() > 0) {
                float negativeStartY = valueToY(0);
                float negativeStopY = valueToY((float) entity.getMacd());
                if (candleStyle == DIFF_STYLE_DEFAULT) {
                    canvas.drawRect(sx, negativeStopY, sx + this.getStickWidth(), negativeStartY, positiveCandlePaint);
                }
            } else {
                float negativeStartY = valueToY(0);
                float negativeStopY = valueToY((float) entity.getMacd());
                if (candleStyle == DIFF_STYLE_DEFAULT) {
                    canvas.drawRect(sx, negativeStartY, sx + this.getStickWidth(), negativeStopY, negativeCandlePaint);
                }
            }
            sx += getStickSpacing() + this.getStickWidth();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas); // draw background & grids
        drawIndicatorLines(canvas);
        drawCrosshair(canvas);
        drawIndicatorText(canvas);
    }


    /**
     * Each point is placed getStickLineWidth() apart from getLineStartX(). A segment joins the
     * previous point only when i > displayFrom and that point's y is not negative. A gap stores y
     * -1, so the line breaks on both sides of it. The i > displayFrom test comes first, so the
     * null point is never read on the first pass.
     */
    protected void drawDeaLine(Canvas canvas) {
        deaPaint.setColor(deaColor);
        float sw = getStickLineWidth();
        float sx = getLineStartX();
        PointF point = null;

        for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
            MACDEntity d = (MACDEntity) stickData.get(i);
            if (d.getDea() <= -999998) {
                point = new PointF(sx , -1);
                sx += sw;
                continue;
            }

            float sy = valueToY((float) d.getDea());
            if(i >displayFrom && point.y >= 0){
                canvas.drawLine(point.x, point.y, sx, sy, deaPaint);
            }
            point = new PointF(sx , sy);
            sx += sw;
        }
    }

    protected void drawDiffLine(Canvas canvas) {
        // Unlike drawDeaLine, this checks for null data itself; otherwise it uses the same gap and
        // segment rules.
        if (stickData == null) {
            return;
        }
        diffPaint.setColor(diffColor);
        float sw = getStickLineWidth();
        float sx = getLineStartX();
        PointF point = null;

        for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
            MACDEntity d = (MACDEntity) stickData.get(i);
            if (d.getDiff() <= -999998) {
                point = new PointF(sx, -1);
                sx += sw;
                continue;
            }

            float sy = valueToY((float) d.getDiff());
            if(i >displayFrom && point.y >= 0) {
                canvas.drawLine(point.x, point.y, sx, sy, diffPaint);
            }
            point = new PointF(sx, sy);
            sx += sw;
        }
    }

    /**
     * 绘制已设置的指标
     *
     * @param canvas
     */
    protected void drawIndicatorLines(Canvas canvas) {
        if (stickData == null) {
            return;
        }

        if (stickData.size() <= 0) {
            return;
        }
        // DEA is drawn before DIFF, so DIFF lies on top where the lines cross.
        drawDeaLine(canvas);
        drawDiffLine(canvas);
    }
    /**
     * Returns this for chaining and does not redraw; the color is applied on the next drawDeaLine.
     */
    public MACDChart setDeaColor(int color) {
        this.deaColor = color;
        return this;
    }

    public MACDChart setDiffColor(int color) {
        this.diffColor = color;
        return this;
    }

    /**
     * Same as setDiffColor.
     */
    public MACDChart setDifColor(int color) {
        return setDiffColor(color);
    }
}
