/*
 * Holds the drawing and viewport settings shared by the chart views: colors loaded from resources,
 * line widths in pixels, the visible window given by displayFrom and displayNumber, and feature
 * flags. The constructor fills the defaults first and then calls the abstract init hook, so
 * subclasses build their paints after these values exist. Most setters only store a value and
 * return this for chaining without redrawing, so callers follow them with redraw, refresh or
 * invalidate. showDetail, hideDetail and reset invalidate by themselves, as does
 * setDisplayFromPosition when asked. Data indices are shifted by a fixed 120 through padIndex and
 * unpadIndex.
 */
package com.zaltenia.marketlibrary.chart;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.callback.ILongClickListener;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.chart.config.ChartStyle;
import com.zaltenia.marketlibrary.chart.config.ChartViewport;

/**
 * The overridden ChartStyle and ChartViewport setters return BaseConfigChart so several settings
 * can be chained in one expression.
 */
public abstract class BaseConfigChart extends View implements ChartStyle, ChartViewport {
    /**
     * Starts with the same resource color as gradientColor; the two differ only after setAreaColor
     * or setGradientColor.
     */
    protected int areaColor;
    protected int gradientColor;
    protected int lineColor;
    protected int textColor;
    protected int infoBackgroundColor;
    /**
     * Both cross line colors start from the same resource color until one of them is set.
     */
    protected int crossLineColor;
    protected int crossLineHighlightColor;
    /**
     * Stays 0 until setPrevClosePrice is called.
     */
    protected double prevClosePrice;
    /**
     * Null until setStepSizes; the caller's array is stored by reference, so later writes to it
     * show up here.
     */
    protected int[] stepSizes;

    // 点击并长按可以查看当前指标图
    protected ILongClickListener longClickListener;

    /**
     * Pixel gap between neighbouring sticks; 0 means bars touch.
     */
    protected int stickSpacing = 0;
    /**
     * Digits after the decimal point used when DataGridChart formats prices.
     */
    protected int decimalPlaces = 2;
    /**
     * These bounds are only stored; setDisplayNumber does not clamp against them.
     */
    protected int minDisplayNumber = 25;
    protected int maxDisplayNumber = 250;
    /**
     * Index of the first visible entry; with displayNumber it fixes the inclusive window returned
     * by getDisplayTo.
     */
    protected int displayFrom = 0;
    // 屏幕上能够显示的条数
    protected int displayNumber = 60;
    protected boolean crosshairEnabled;
    /**
     * When false, ColoredSlipStickChart draws positive bars as outlines instead of filled
     * rectangles.
     */
    protected boolean filled = true;
    protected boolean showMarkers = false;
    protected boolean showLabels;
    protected int positiveCandleColor;
    protected int negativeCandleColor;
    protected boolean drawGrid;
    /**
     * Both grid line counts default to 2 and are changed only through their setters.
     */
    protected int latitudeNum = 2;
    protected int longitudeNum = 2;
    /**
     * Replaced in the constructor by 40dp converted to pixels.
     */
    protected float axisXTitleQuadrantHeight;
    protected boolean highlightEnabled = false;
    protected boolean showStickLabels = false;
    /**
     * Replaced in the constructor by getLineWidth, 0.5dp in pixels.
     */
    protected float borderWidth;

    protected boolean showAxis = true;


    /**
     * The selected date format, default (yyyy-MM-dd)
     */
    protected String dateFormat = "yyyy-MM-dd";

    /**
     * The chart type
     */
    protected ChartMode chartType = ChartMode.K;


    /**
     * Passes a default style of 0 to the three-argument constructor.
     */
    public BaseConfigChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers above run before this body, then the resource colors and pixel sizes
     * below, and init last.
     */
    public BaseConfigChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Default colors come from library resources; every one of them can be overridden through
        // a setter.
        areaColor = ContextCompat.getColor(getContext(), R.color.trend_area);
        gradientColor = ContextCompat.getColor(getContext(), R.color.trend_area);
        lineColor = ContextCompat.getColor(getContext(), R.color.line_night);
        textColor = ContextCompat.getColor(getContext(), R.color.text_night);
        infoBackgroundColor = ContextCompat.getColor(getContext(), R.color.chart_info_background);
        crossLineColor = ContextCompat.getColor(getContext(), R.color.chart_cross_line);
        crossLineHighlightColor = ContextCompat.getColor(getContext(), R.color.chart_cross_line);
        positiveCandleColor = ContextCompat.getColor(getContext(), R.color.positive_night);
        negativeCandleColor = ContextCompat.getColor(getContext(), R.color.negative_night);
        // Converted once here; changing screen density later does not update it.
        axisXTitleQuadrantHeight = dipToPx(getContext(), 40);
        borderWidth = getLineWidth();
        // Runs the subclass hook from the superclass constructor, so it executes before the
        // subclass constructor body and before any subclass field initializers, which would
        // overwrite fields assigned inside init.
        init();
    }

    /**
     * EXACTLY and AT_MOST both take the given size, and UNSPECIFIED stays 0.
     */
    private int measureHeight(int measureSpec) {

        // UNSPECIFIED falls through with 0, so a parent measuring that way, as a vertical
        // ScrollView does for height, gets a zero-height chart.
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = size;
        }
        return result;
    }

    /**
     * Same rule as measureHeight: EXACTLY and AT_MOST give the given width.
     */
    private int measureWidth(int measureSpec) {

        // Starts at 0 for the same UNSPECIFIED case as measureHeight.
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = size;
        }
        return result;
    }

    protected int getAxisWidth() {
        // 0.6dp rounded to pixels; at density 3 that is 1.8 + 0.5 = 2.3, cast to 2 pixels.
        return dipToPx(getContext(), 0.6f);// 设置坐标轴的线宽
    }

    @Override
    public BaseConfigChart setBorderWidth(float borderWidth) {
        // Stored as raw pixels; no dp conversion happens here.
        this.borderWidth = borderWidth;
        return this;
    }


    @Override
    public BaseConfigChart setAxisXTitleQuadrantHeight(int axisXTitleQuadrantHeight) {
        // Takes pixels directly, unlike the constructor default, which converts 40dp.
        this.axisXTitleQuadrantHeight = axisXTitleQuadrantHeight;
        return this;
    }

    /**
     * Returns the appropriate color component of color argb
     *
     * @param color value from the Color class
     * @return int value of the asked color component
     */
    public int getBlue(int color) {
        // Masks off the lowest byte; for 0xFF336699 this gives 0x99, which is 153.
        return color & 0xFF;
    }

    /**
     * Returns the appropriate color component of color argb
     *
     * @param color value from the Color class
     * @return int value of the asked color component
     */
    public int getGreen(int color) {
        // Shifting right by 8 brings green into the low byte; for 0xFF336699 it gives 0x66, which
        // is 102.
        return (color >> 8) & 0xFF;
    }

    /**
     * Returns the appropriate color component of color argb
     *
     * @param color value from the Color class
     * @return int value of the asked color component
     */
    public int getRed(int color) {
        // The signed shift copies alpha bits into the high bits, but the mask drops them;
        // 0xFF336699 gives 0x33, which is 51.
        return (color >> 16) & 0xFF;
    }

    /**
     * Gets the height of the axis x titles
     */
    public float getAxisXTitleQuadrantHeight() {
        return axisXTitleQuadrantHeight;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public ChartMode getChartType() {
        return chartType;
    }

    @Override
    public int getDisplayFrom() {
        return displayFrom;
    }

    @Override
    public int getDisplayNumber() {
        return displayNumber;
    }

    @Override
    public int getDisplayTo() {
        // Inclusive last visible index; displayFrom 60 with displayNumber 60 gives 119.
        return displayFrom + displayNumber - 1;
    }

    public int getLatitudeNum() {
        return latitudeNum;
    }

    protected int getLineWidth() {
        // 0.5dp plus 0.5 for rounding: density 2 gives 1.5, cast to 1 pixel; density 3 gives 2.0,
        // cast to 2.
        return dipToPx(getContext(), 0.5f);
    }

    public int getLongitudeNum() {
        return longitudeNum;
    }

    @Override
    public int getMaxDisplayNumber() {
        return maxDisplayNumber;
    }

    @Override
    public int getMinDisplayNumber() {
        return minDisplayNumber;
    }

    /**
     * Gets the color of negative candles
     */
    public int getNegativeCandleColor() {
        return negativeCandleColor;
    }

    /**
     * Gets the color of positive candles
     */
    public int getPositiveCandleColor() {
        return positiveCandleColor;
    }


    /**
     * Returns the previous close price value set
     */
    public double getPrevClosePrice() {
        return prevClosePrice;
    }

    @Override
    public BaseConfigChart setAreaColor(final int color) {
        this.areaColor = color;
        return this;
    }

    @Override
    public BaseConfigChart setLongitudeNum(int longitudeNum) {
        this.longitudeNum = longitudeNum;
        return this;
    }

    @Override
    public BaseConfigChart setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
        return this;
    }

    @Override
    public BaseConfigChart setInfoBackgroundColor(int infoBackgroundColor) {
        this.infoBackgroundColor = infoBackgroundColor;
        return this;
    }

    @Override
    public BaseConfigChart setCrossLineColor(int color) {
        this.crossLineColor = color;
        return this;
    }


    @Override
    public BaseConfigChart setCrossLineHighlightColor(int color) {
        this.crossLineHighlightColor = color;
        return this;
    }


    @Override
    public BaseConfigChart setNegativeCandleColor(int negativeCandleColor) {
        this.negativeCandleColor = negativeCandleColor;
        return this;
    }


    @Override
    public BaseConfigChart setPositiveCandleColor(int positiveCandleColor) {
        this.positiveCandleColor = positiveCandleColor;
        return this;
    }


    @Override
    public BaseConfigChart setTextColor(final int color) {
        this.textColor = color;
        return this;
    }

    @Override
    public BaseConfigChart setLineColor(final int color) {
        this.lineColor = color;
        return this;
    }

    /**
     * No bounds check and no redraw; callers keep the index inside the data and invalidate
     * afterward.
     */
    public BaseConfigChart setDisplayFrom(final int from) {
        this.displayFrom = from;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size chosen by the superclass is replaced right after by setMeasuredDimension with
        // the rules of measureWidth and measureHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }


    /**
     * Not clamped to minDisplayNumber or maxDisplayNumber.
     */
    public BaseConfigChart setDisplayNumber(final int num) {
        this.displayNumber = num;
        return this;
    }


    public void setILongClickListener(ILongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public BaseConfigChart setMaxDisplayNumber(final int num) {
        this.maxDisplayNumber = num;
        return this;
    }

    public BaseConfigChart setMinDisplayNumber(final int num) {
        this.minDisplayNumber = num;
        return this;
    }

    @Override
    public BaseConfigChart setStepSizes(final int sizes[]) {
        // Keeps the same array object; no copy is made.
        this.stepSizes = sizes;
        return this;
    }

    public BaseConfigChart setShowAxis(final boolean visible) {
        showAxis = visible;
        return this;
    }

    @Override
    public BaseConfigChart enableMarkers() {
        showMarkers = true;
        return this;
    }

    @Override
    public BaseConfigChart enableLabels() {
        showLabels = true;
        return this;
    }


    @Override
    public BaseConfigChart setDecimalPlaces(final int num) {
        decimalPlaces = num;
        return this;
    }

    @Override
    public BaseConfigChart enableStickLabels() {
        showStickLabels = true;
        return this;
    }

    @Override
    public BaseConfigChart enableHighlight() {
        highlightEnabled = true;
        return this;
    }

    @Override
    public BaseConfigChart disableFill() {
        this.filled = false;
        return this;
    }

    @Override
    public BaseConfigChart enableFill() {
        this.filled = true;
        return this;
    }

    @Override
    public BaseConfigChart setGradientColor(final int color) {
        this.gradientColor = color;
        return this;
    }

    public boolean isShowStickLabels() {
        return showStickLabels;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    /**
     * Called once from the constructor; subclasses create their paints and other helpers here.
     */
    protected abstract void init();


    public boolean isShowAxis() {
        return showAxis;
    }

    /**
     * Only asks for a redraw; onDraw runs later on the UI thread, not during this call.
     */
    public void redraw() {
        invalidate();
    }

    @Override
    public BaseConfigChart setChartType(ChartMode type) {
        this.chartType = type;
        return this;
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to nearest: 0.6dp at density 2.625 is
     * 1.575 + 0.5 = 2.075, giving 2. Negative inputs are not rounded this way.
     */
    public int dipToPx(Context context, float dip) {
        // 0.5f for rounding before casting to int
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected int getTextHeight(Paint paint) {
        Paint.FontMetrics m = paint.getFontMetrics();
        // top is negative, so descent - top is the full line height; ceil plus 2 pixels of padding
        // turns descent 5.2 and top -20.5 into 26 + 2 = 28.
        return (int) Math.ceil(m.descent - m.top) + 2;
    }

    public int spToPx(Context context, float sp) {
        // 0.5f for rounding before casting to int
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Null or empty text returns 0.
     */
    protected int measureTextWidth(String text, Paint paint) {
        int width = 0;

        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];

            paint.getTextWidths(text, widths);

            for (int i = 0; i < len; i++) {
                // Each character width is rounded up before summing, so two characters of 6.2
                // pixels give 14 rather than 12.4; long strings can come out several pixels wider
                // than the paint's own measurement.
                width += (int) Math.ceil(widths[i]);
            }
        }

        return width;
    }

    public BaseConfigChart setDrawGrid(final boolean grid) {
        this.drawGrid = grid;
        return this;
    }

    @Override
    public BaseConfigChart setCrosshairEnabled(boolean enabled) {
        this.crosshairEnabled = enabled;
        return this;

    }


    @Override
    public BaseConfigChart setPrevClosePrice(final double price) {
        this.prevClosePrice = price;
        return this;
    }

    public int padIndex(int index) {
        // Shifts a data position into padded index space; 5 becomes 125, and unpadIndex(125) gives
        // 5 back.
        return index + 120;
    }

    public int unpadIndex(int index) {
        return index - 120;
    }


    /**
     * The padded index is shifted back by 60 plus displayNumber. For example, position 100 with 60
     * sticks gives 220 - 60 - 60 = 100. A position smaller than displayNumber always gives 60.
     * The view is invalidated when redraw is true.
     */
    @Override
    public BaseConfigChart setDisplayFromPosition(int position, boolean redraw) {
        int paddedPosition = padIndex(position);

        // A position equal to displayNumber gives 120 + N - 60 - N = 60 in the first branch, the
        // same start as the else branch, so the window does not jump at the boundary.
        if (position >= getDisplayNumber()) {
            setDisplayFrom(paddedPosition - 60 - getDisplayNumber());
        } else {
            setDisplayFrom(60);
        }

        // Passing false lets a caller change several settings and invalidate once.
        if (redraw) {
            invalidate();
        }

        return this;
    }

    @Override
    public BaseConfigChart setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
        return this;
    }

    // ---------------------------------------------------------------- 外汇图表调用的名称

    protected boolean detailMode;

    /**
     * Same effect as redraw.
     */
    public void refresh() {
        invalidate();
    }

    public BaseConfigChart showDetail() {
        // The flag is stored for subclasses to read; the invalidate makes the change visible on
        // the next draw.
        detailMode = true;
        invalidate();
        return this;
    }

    public BaseConfigChart hideDetail() {
        detailMode = false;
        invalidate();
        return this;
    }

    /**
     * 重新设置数据前调用；子类清掉各自的选中状态
     */
    public BaseConfigChart reset() {
        // This base version only invalidates; selection state lives in the subclasses that
        // override it.
        invalidate();
        return this;
    }

    /**
     * The setters from here on are alternate names that forward to the setters above and return
     * their result.
     */
    public BaseConfigChart setChartMode(ChartMode mode) {
        return setChartType(mode);
    }

    public BaseConfigChart setPositiveColor(int color) {
        return setPositiveCandleColor(color);
    }

    public BaseConfigChart setNegativeColor(int color) {
        return setNegativeCandleColor(color);
    }

    /**
     * setGridColor, setLatitudeColor, setLongitudeColor and setAxisLineColor all write the single
     * lineColor field, so these lines cannot get separate colors; the last call wins.
     */
    public BaseConfigChart setGridColor(int color) {
        return setLineColor(color);
    }

    public BaseConfigChart setLatitudeColor(int color) {
        return setLineColor(color);
    }

    public BaseConfigChart setLongitudeColor(int color) {
        return setLineColor(color);
    }

    public BaseConfigChart setAxisLineColor(int color) {
        return setLineColor(color);
    }

    /**
     * setAxisTextColor and setTitleColor share textColor in the same way.
     */
    public BaseConfigChart setAxisTextColor(int color) {
        return setTextColor(color);
    }

    public BaseConfigChart setTitleColor(int color) {
        return setTextColor(color);
    }

    public BaseConfigChart setCrossColor(int color) {
        return setCrossLineColor(color);
    }

    /**
     * Changes decimalPlaces, which DataGridChart passes to the price formatter.
     */
    public BaseConfigChart setPricePrecision(int num) {
        return setDecimalPlaces(num);
    }
}
