/*
 * Candlestick view that ties a main candle chart to one switchable lower chart and a side panel of
 * options. The lower chart is volume, MACD, or one shared line chart for KDJ, RSI and OBV. The
 * lower field, the price-adjustment type and the main-line type (MA or BOLL) are kept in
 * SettingsStore, and the draw paths read them from there. Callers store indicator inputs through
 * the set...Data methods, then call setData, which runs updateSideVisibility, updateMainChart and
 * refreshField. setCandles later appends a page of candles to the charts already drawn.
 */
package com.zaltenia.marketlibrary.ui.national;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.util.ChartDataConverter;
import com.zaltenia.marketlibrary.util.ChartHelper;
import com.zaltenia.marketlibrary.util.ChartItemFactory;
import com.zaltenia.marketlibrary.util.IndicatorCalculator;
import com.zaltenia.marketlibrary.util.SettingsStore;
import com.zaltenia.marketlibrary.util.ShaderHelper;
import com.zaltenia.marketlibrary.callback.OnMarketClickListener;
import com.zaltenia.marketlibrary.chart.ColoredSlipStickChart;
import com.zaltenia.marketlibrary.chart.GridChart;
import com.zaltenia.marketlibrary.chart.MACDChart;
import com.zaltenia.marketlibrary.chart.MASlipCandleStickChart;
import com.zaltenia.marketlibrary.chart.SlipChart;
import com.zaltenia.marketlibrary.chart.SlipLineChart;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.event.GestureEventListener;
import com.zaltenia.marketlibrary.chart.event.IGestureListener;
import com.zaltenia.marketlibrary.data.common.SecuritiesType;
import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.ui.national.full.SideOptionalView;

import java.util.ArrayList;
import java.util.List;

/**
 * K线图（蜡烛图）
 */

public class AKLineView extends BaseChartView implements IGestureListener, GestureEventListener {
    /**
     * Number of lower-chart fields, which is also the length of charts; slots 0 to 4 match
     * fieldIndex.
     */
    public static final int FIELD_COUNT = 5;
    protected MASlipCandleStickChart mainChart;
    protected ColoredSlipStickChart volumeChart;
    protected MACDChart macdChart;
    protected SlipLineChart lineChart;
    /**
     * Indexed by fieldIndex. Slots 2, 3 and 4 all hold lineChart, so KDJ, RSI and OBV share one
     * view.
     */
    protected SlipChart[] charts;
    protected SideOptionalView sideView;
    protected TextView fuquanText;
    /**
     * Candles the charts were last built from; updateMainChart, updateMainLines and updateVolume
     * read them.
     */
    protected List<HSCandle> candles = new ArrayList<>();
    protected List<ChartEntries<ChartPoint>> mainLineInputs;
    protected List<ChartEntries<ChartPoint>> kdjInputs;
    protected List<ChartEntries<ChartPoint>> rsiInputs;
    protected List<ChartDataPoint> macdInputs;
    protected ChartEntries<ChartPoint> obvInputs;
    /**
     * Read when the instance is built, after the base constructor and before initCharts, so
     * initCharts can clamp it.
     */
    protected int fieldIndex = SettingsStore.getInstance().getInt("a_field_index", 0);
    protected int digitNum = 2;
    protected boolean isIndex = false;
    protected LinearLayout sideTypeLayout;
    protected View lineDivider;
    protected OnSideItemClickListener sideItemListener;
    protected boolean fullscreen;
    protected boolean showSideOptions = true;
    protected ImageView logoImage;
    /**
     * Passed to the append and update calls in setCandles. An index of 5 or more hides the
     * adjustment and type options in updateSideVisibility.
     */
    protected int chartIndex;
    protected SecuritiesType securitiesType;

    public void setDigitNum(int digitNum) {
        this.digitNum = digitNum;
    }

    public void setSecuritiesType(SecuritiesType securitiesType) {
        if (securitiesType == null) {
            // A null argument is replaced by the type looked up under the stock title before it is
            // stored.
            securitiesType = SecuritiesType.getObjFromTitle("stock");
        }
        this.securitiesType = securitiesType;
    }

    public void setShowSideOptions(boolean showSideOptions) {
        this.showSideOptions = showSideOptions;
    }

    public AKLineView(Context context) {
        this(context, null);
    }

    public AKLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AKLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views must be found before initCharts, which wires selections and listeners onto them.
        initViews();
        initCharts();
    }

    protected void initViews() {
        inflate(getContext(), R.layout.view_a_kline, this);
        sideView = (SideOptionalView) this.findViewById(R.id.sov_side);
        mainChart = (MASlipCandleStickChart) this.findViewById(R.id.k_chart);
        volumeChart = (ColoredSlipStickChart) this.findViewById(R.id.k_volume_chart);
        macdChart = (MACDChart) this.findViewById(R.id.k_macd_chart);
        lineChart = (SlipLineChart) this.findViewById(R.id.k_line_chart);
        fuquanText = (TextView) this.findViewById(R.id.tv_fuquan);

        sideTypeLayout = sideView.findViewById(R.id.ll_side_type);
        lineDivider = sideView.findViewById(R.id.line);
        logoImage = (ImageView) findViewById(R.id.logo_kline);
    }

    protected void initCharts() {
        // The order must match fieldIndex: 0 volume, 1 MACD, 2 KDJ, 3 RSI, 4 OBV.
        charts = new SlipChart[]{volumeChart,
                macdChart, lineChart, lineChart, lineChart};
        // When nothing is stored, the adjustment type defaults to 1 and the main-line type
        // defaults to 0 (MA).
        int typeIndex = SettingsStore.getInstance().getInt("a_type_index", 1);
        sideView.setTypeSelected(typeIndex);
        int lineTypeIndex = SettingsStore.getInstance().getInt("a_line_type_index", 0);
        sideView.setLineTypeSelected(lineTypeIndex);
        // A stored field past the last slot is reset to 0 and written back, so charts[fieldIndex]
        // stays in range.
        if (fieldIndex >= FIELD_COUNT) {
            fieldIndex = 0;
            SettingsStore.getInstance().putInt("a_field_index", fieldIndex);
        }
        sideView.setFieldSelected(fieldIndex);
        bindSideListener();
        mainChart.setOnChartClickListener(this);
        mainChart.setOnChartGestureListener(this);
        // Every lower chart reports clicks and gestures to this view. lineChart is registered
        // three times because it fills three slots.
        for (GridChart v : charts) {
            v.setOnChartClickListener(this);
            v.setOnChartGestureListener(this);
        }
        bindTextClick();
        // Colour setup runs 20 ms later through the view's message queue rather than inside the
        // constructor.
        scheduleColorUpdate();
    }

    protected void bindTextClick() {
        fuquanText.setOnClickListener(
                this::showFuquanDialog);
    }

    private void showFuquanDialog(View v) {
        // The preselected item is the stored adjustment type (default 1). The three entries are in
        // the same order as the indexes onFuquanChoice handles.
        new AlertDialog.Builder(getContext())
                .setTitle("")
                .setSingleChoiceItems(new CharSequence[]{
                                getResources().getString(R.string.market_no_fu_quan),
                                getResources().getString(R.string.market_qian_fu_quan),
                                getResources().getString(R.string.market_hou_fu_quan)},
                        SettingsStore.getInstance().getInt("a_type_index", 1),
                        this::onFuquanChoice)
                .create().show();
    }

    private void onFuquanChoice(DialogInterface dialog, int which) {
        // Without a side listener the choice is neither stored nor applied, and the dialog stays
        // open.
        if (sideItemListener != null) {
            // Stored first, so the next dialog and onVisibilityChanged start from this choice.
            SettingsStore.getInstance().putInt("a_type_index", which);
            // Each choice sets the label and passes the listener a code: 0 sends an empty string,
            // 1 sends "backward" and 2 sends "forward".
            switch (which) {
                case 0:
                    setFuquanType(0);
                    sideItemListener.onFuquanSelected("");
                    break;
                case 1:
                    setFuquanType(1);
                    sideItemListener.onFuquanSelected("backward");
                    break;
                case 2:
                    setFuquanType(2);
                    sideItemListener.onFuquanSelected("forward");
                    break;
                default:
                    break;
            }
            dialog.dismiss();
        }
    }

    private void bindSideListener() {
        sideView.setSideItemClickListener(new SideItemClickHandler(this));
    }

    @Override
    public void consumedEvent(boolean eventConsumed) {
        // Forwards the consumed-event flag to the outer gesture listener, if one is set.
        if (chartGestureListener != null) {
            chartGestureListener.consumedEvent(eventConsumed);
        }
    }

    public void setOnSideItemClickListener(OnSideItemClickListener listener) {
        sideItemListener = listener;
    }

    /**
     * These set...Data inputs are only stored here. They take effect on the next setData,
     * refreshField, updateMainLines or setCandles call, so set them before those calls.
     */
    public void setMainLineData(List<ChartEntries<ChartPoint>> mainLineInputs) {
        this.mainLineInputs = mainLineInputs;
    }

    public void setKdjData(List<ChartEntries<ChartPoint>> kdjInputs) {
        this.kdjInputs = kdjInputs;
    }

    public void setRsiData(List<ChartEntries<ChartPoint>> rsiInputs) {
        this.rsiInputs = rsiInputs;
    }

    public void setMacdData(List<ChartDataPoint> macdInputs) {
        this.macdInputs = macdInputs;
    }

    public void setObvData(ChartEntries<ChartPoint> obvInputs) {
        this.obvInputs = obvInputs;
    }

    /**
     * Only changes the label text; codes outside 0 to 2 leave it as it was.
     */
    protected void setFuquanType(int type) {
        switch (type) {
            case 1:
                fuquanText.setText(getResources().getString(R.string.market_qian_fu_quan));
                break;
            case 2:
                fuquanText.setText(getResources().getString(R.string.market_hou_fu_quan));
                break;
            case 0:
                fuquanText.setText(getResources().getString(R.string.market_no_fu_quan));
                break;
            default:
                break;
        }
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /**
     * Appends a page of candles to the charts already drawn instead of rebuilding them. Line-type
     * and field choices are read as in updateMainChart and refreshField, but indicators come from
     * prefixes of the stored inputs. For example, with 60 new candles older is 60, so BOLL, MACD,
     * KDJ, RSI or OBV use the first 60 points. originalList, not list, becomes the held candle
     * set.
     */
    public void setCandles(List<HSCandle> list, List<HSCandle> originalList) {
        // The indicator inputs cover every candle now held; the older page takes their first
        // points.
        int older = list.size();
        // Raw List, wrapped unchecked in a ChartEntries when appended below.
        List entries = ChartItemFactory.buildCandleItems(
                ChartDataConverter.toHSCandleEntries(list), false);
        switch (SettingsStore.getInstance().getInt("a_line_type_index", 0)) {
            case 0:
                List<ChartLine<ChartPoint>> lines = ChartItemFactory.buildMaLines(list);
                // MA lines are built from the new candles themselves, not from mainLineInputs.
                if (null != lines)
                    mainChart.updateMaLines(lines, chartIndex, 0);
                break;
            case 1: {
                List<ChartLine<ChartPoint>> bollLines = IndicatorCalculator.calcBollLines(ChartItemFactory.firstPoints(mainLineInputs, older),
                        lineBollUpperColor,
                        lineBollMidColor,
                        lineBollLowerColor,
                        false);
                // A null BOLL result returns before any candles are appended, leaving the held
                // candle list unchanged.
                if (null == bollLines)
                    return;
                // Inside this case the stored line type is 1, so the last argument is 1 here,
                // where the MA branch passes 0.
                mainChart.updateMaLines(bollLines, chartIndex,
                        SettingsStore.getInstance().getInt("a_line_type_index", 0));
                break;
            }
            default:
                break;
        }
        // Candles are appended at chartIndex after the main lines are updated, then the main chart
        // redraws.
        mainChart.appendStickData(new ChartEntries(entries), chartIndex);
        mainChart.redraw();
        // Only the lower chart for the current field is extended. The others stay as they were
        // until refreshField rebuilds them.
        switch (fieldIndex) {
            case 0:
                // Volume is computed from the new candles directly, while the other fields slice
                // their stored inputs.
                ChartEntries<ChartDataPoint> dataEntry = IndicatorCalculator.calcVolumeEntries(list, false);
                volumeChart.appendStickData(dataEntry, chartIndex);
                volumeChart.redraw();
                break;
            case 1:
                ChartEntries<ChartDataPoint> macdEntries = IndicatorCalculator.calcMacdEntries(ChartItemFactory.firstDataPoints(macdInputs, older), false);
                // As with BOLL, a null indicator result returns early, so the held candles are not
                // replaced.
                if (null == macdEntries)
                    return;
                macdChart.appendStickData(macdEntries, chartIndex);
                macdChart.redraw();
                break;
            case 2:
                List<ChartLine<ChartPoint>> kdjLines = IndicatorCalculator.calcKdjLines(
                        ChartItemFactory.firstPoints(kdjInputs, older),
                        lineKColor,
                        lineDColor,
                        lineJColor,
                        false);
                if (null == kdjLines)
                    return;
                // KDJ, RSI and OBV replace lineChart's lines outright rather than appending to
                // them.
                lineChart.updateLines(kdjLines);
                lineChart.redraw();
                break;
            case 3:
                List<ChartLine<ChartPoint>> rsiLines = IndicatorCalculator.calcRsiLines(
                        ChartItemFactory.firstPoints(rsiInputs, older),
                        lineRsi6Color,
                        lineRsi12Color,
                        lineRsi24Color,
                        false);
                if (null == rsiLines)
                    return;
                lineChart.updateLines(rsiLines);
                lineChart.redraw();
                break;
            case 4:
                List<ChartLine<ChartPoint>> obvLines = IndicatorCalculator.calcObvLines(ChartItemFactory.firstPoints(obvInputs, older),
                        lineObvColor, false);
                if (null == obvLines)
                    return;
                lineChart.updateLines(obvLines);
                lineChart.redraw();
                break;
            default:
                break;
        }
        // Reached only when no branch returned early.
        this.candles.clear();
        this.candles.addAll(originalList);
    }

    public MASlipCandleStickChart getChart() {
        return mainChart;
    }

    @Override
    public void nextField() {
        // Starts from the stored field, not fieldIndex, and wraps around: 2 becomes 3, and 4
        // becomes 0.
        int f = SettingsStore.getInstance().getInt("a_field_index", 0);
        if (f < FIELD_COUNT - 1) {
            f += 1;
        } else {
            f = 0;
        }
        // Updates the side selection, the field and the store; this method itself calls no draw
        // method.
        sideView.switchField(f);
        this.fieldIndex = f;
        SettingsStore.getInstance().putInt("a_field_index", f);
    }

    @Override
    public void onSymbolClick() {
        // Passes the base view's symbol to the market click listener, if one is set.
        if (marketClickListener != null)
            marketClickListener.onClick(symbol);
    }

    /**
     * Replaces the held candles and redraws everything through updateSideVisibility. Indicator
     * inputs and securitiesType should be set before this call.
     */
    public void setData(List<HSCandle> candles, boolean isIndex, int chartIndex) {
        this.candles.clear();
        this.candles.addAll(candles);
        this.isIndex = isIndex;
        this.chartIndex = chartIndex;
        // Index charts hide the logo; other charts show the base view's logoImg.
        logoImage.setImageDrawable(logoImg);
        logoImage.setVisibility(this.isIndex ? View.GONE : View.VISIBLE);
        updateSideVisibility(this.chartIndex);
    }

    protected void updateSideVisibility(int index) {
        // Index charts hide the side panel and may show the adjustment label. Other charts show
        // the panel and hide the label.
        if (isIndex) {
            sideView.setVisibility(GONE);
            if (showSideOptions)
                fuquanText.setVisibility(index >= 5 || securitiesType.equals(SecuritiesType.FUND) ? GONE : VISIBLE);
            else fuquanText.setVisibility(GONE);
        } else {
            sideView.setVisibility(VISIBLE);
            fuquanText.setVisibility(GONE);
            if (showSideOptions) {
                // The type options and the divider share one rule: they are shown only for an
                // index below 5 and a non-fund type.
                sideTypeLayout.setVisibility(index < 5 && !securitiesType.equals(SecuritiesType.FUND) ? VISIBLE : GONE);
                lineDivider.setVisibility(index >= 5 || securitiesType.equals(SecuritiesType.FUND) ? GONE : VISIBLE);
            } else {
                sideTypeLayout.setVisibility(GONE);
                lineDivider.setVisibility(GONE);
            }
            sideView.setBackgroundColor(tabLayoutBackgroundColor);
        }
        // Both redraws run whatever the visibility outcome, which makes this the full refresh path
        // for setData.
        updateMainChart();
        refreshField();
    }

    /**
     * Rebuilds only the main-chart lines, from the held candles or mainLineInputs, and keeps the
     * stick data and styling.
     */
    public void updateMainLines() {
        switch (SettingsStore.getInstance().getInt("a_line_type_index", 0)) {
            case 0:
                List<ChartLine<ChartPoint>> lines = ChartItemFactory.buildMaLines(candles);
                if (null != lines)
                    mainChart.setMaLines(lines, true);
                break;
            case 1: {
                List<ChartLine<ChartPoint>> bollLines = IndicatorCalculator.calcBollLines(mainLineInputs,
                        lineBollUpperColor,
                        lineBollMidColor,
                        lineBollLowerColor,
                        false);
                // A null BOLL result returns before the redraw.
                if (null == bollLines)
                    return;
                mainChart.setMaLines(bollLines, false);
                break;
            }
            default:
                break;
        }
        mainChart.redraw();
    }

    /**
     * Full rebuild of the main chart: lines, candle sticks, display range, colours and grid.
     */
    public void updateMainChart() {
        List entries = ChartItemFactory.buildCandleItems(
                ChartDataConverter.toHSCandleEntries(candles), false);
        switch (SettingsStore.getInstance().getInt("a_line_type_index", 0)) {
            case 0:
                List<ChartLine<ChartPoint>> lines = ChartItemFactory.buildMaLines(candles);
                if (null != lines)
                    mainChart.setMaLines(lines, true);
                break;
            case 1: {
                List<ChartLine<ChartPoint>> bollLines = IndicatorCalculator.calcBollLines(mainLineInputs,
                        lineBollUpperColor,
                        lineBollMidColor,
                        lineBollLowerColor,
                        false);
                // A null BOLL result returns early, so the stick data and styling below are not
                // applied on this call.
                if (null == bollLines)
                    return;
                mainChart.setMaLines(bollLines, false);
                break;
            }
            default:
                break;
        }
        mainChart.setStickData(new ChartEntries<>(entries));
        // The display range is set from the candle count and isIndex. Each setter returns the
        // chart, so the calls chain.
        mainChart.setDisplayRange(entries.size(), isIndex)
                .setPositiveCandleColor(positiveColor)
                .setNegativeCandleColor(negativeColor)
                .setLineColor(lineColor)
                .disableFill()
                .setInfoBackgroundColor(chartInfoBackgroundColor)
                .setCrossLineColor(crossLineColor)
                .setCrossLineHighlightColor(crossBoxColor)
                .setTextColor(chartTextColor)
                .setDecimalPlaces(digitNum)
                .setChartType(ChartMode.K);
        // Index charts use 3 vertical lines and highlighting, with stick labels only in
        // fullscreen. Other charts use 4 lines and always show labels. The lower charts follow the
        // same rule.
        if (isIndex) {
            mainChart.setLatitudeNum(3).setLongitudeNum(3).enableHighlight();
            if (fullscreen)
                mainChart.enableStickLabels();
        } else {
            mainChart.setLatitudeNum(3).setLongitudeNum(4).enableStickLabels();
        }
        mainChart.setAutoFit(true);
        mainChart.redraw();
        ChartHelper.applyStyle(mainChart);
    }

    /**
     * Draws the lower chart for fieldIndex, then makes it the only visible one.
     */
    public void refreshField() {
        // Guards the charts[fieldIndex] lookup in showActiveChart. Unlike in initCharts, the reset
        // is not saved to SettingsStore.
        if (fieldIndex >= FIELD_COUNT) {
            fieldIndex = 0;
            sideView.setFieldSelected(fieldIndex);
        }
        switch (fieldIndex) {
            case 0:
                updateVolume();
                break;
            case 1:
                updateMacd();
                break;
            case 2:
            // KDJ and RSI share updateSubIndicator, which switches on fieldIndex again.
            case 3:
                updateSubIndicator();
                break;
            case 4:
                updateObv();
                break;
            default:
                break;
        }
        showActiveChart();
    }

    private void updateObv() {
        List<ChartLine<ChartPoint>> obvLines = IndicatorCalculator.calcObvLines(obvInputs,
                lineObvColor, false);
        // A null result returns, and an empty list skips styling and drawing.
        if (null == obvLines)
            return;
        if (obvLines.size() > 0) {
            // The display number comes from the main chart, so the lower chart shows the same span
            // of candles. This relies on updateMainChart having set the range first.
            lineChart.setDisplayNumber(mainChart.getDisplayNumber()).enableMarkers()
                    .setLineColor(lineColor)
                    .setTextColor(chartTextColor)
                    .setCrossLineColor(crossLineColor)
                    .setCrossLineHighlightColor(crossBoxColor)
                    .setChartType(ChartMode.OBV)
                    .setDecimalPlaces(digitNum);
            lineChart.setObvLineData(obvLines);
            if (isIndex) {
                lineChart.setLatitudeNum(1).setLongitudeNum(3)
                        .enableHighlight();
                if (fullscreen)
                    lineChart.enableStickLabels();
            } else {
                lineChart.setLatitudeNum(1).setLongitudeNum(4)
                        .enableStickLabels();
            }
            lineChart.redraw();
            ChartHelper.applyStyle(lineChart);
        }
    }

    private void updateMacd() {
        ChartEntries<ChartDataPoint> dataEntry = IndicatorCalculator.calcMacdEntries(macdInputs, false);
        if (null == dataEntry)
            return;
        macdChart.setStickData(dataEntry);
        // MACD values get one more decimal place than prices.
        macdChart.setDeaColor(lineMacdDeaColor)
                .setDiffColor(lineMacdDiffColor)
                .setDisplayNumber(mainChart.getDisplayNumber())
                .setPositiveCandleColor(positiveColor)
                .setNegativeCandleColor(negativeColor)
                .setLineColor(lineColor)
                .disableFill()
                .setTextColor(chartTextColor)
                .setChartType(ChartMode.MACD)
                .setCrossLineColor(crossLineColor)
                .setCrossLineHighlightColor(crossBoxColor)
                .setDecimalPlaces(digitNum + 1)
                .setLatitudeNum(2);
        if (isIndex) {
            macdChart.setLongitudeNum(3)
                    .enableHighlight()
                    .enableHighlight();
            if (fullscreen)
                macdChart.enableStickLabels();
        } else {
            macdChart.setLongitudeNum(4)
                    .enableStickLabels();
        }
        macdChart.redraw();
        ChartHelper.applyStyle(macdChart);
    }

    private void updateSubIndicator() {
        List<ChartLine<ChartPoint>> lines;
        switch (fieldIndex) {
            case 2:
                lines = IndicatorCalculator.calcKdjLines(
                        kdjInputs,
                        lineKColor,
                        lineDColor,
                        lineJColor,
                        false);
                if (null == lines)
                    return;
                drawIndicator(lines, ChartMode.KDJ);
                break;
            case 3:
                lines = IndicatorCalculator.calcRsiLines(
                        rsiInputs,
                        lineRsi6Color,
                        lineRsi12Color,
                        lineRsi24Color,
                        false);
                if (null == lines)
                    return;
                drawIndicator(lines, ChartMode.RSI);
                break;
            default:
                break;
        }
    }

    private void drawIndicator(List<ChartLine<ChartPoint>> lines, ChartMode chartType) {
        // An empty line list leaves lineChart as it was.
        if (lines.size() < 1)
            return;
        lineChart.setDisplayNumber(mainChart.getDisplayNumber()).enableMarkers()
                .setLineColor(lineColor)
                .setTextColor(chartTextColor)
                .setCrossLineColor(crossLineColor)
                .setCrossLineHighlightColor(crossBoxColor)
                .setChartType(chartType)
                .setDecimalPlaces(digitNum + 1);
        lineChart.setLinesData(lines);
        if (isIndex) {
            lineChart.setLatitudeNum(1).setLongitudeNum(3)
                    .enableHighlight();
            if (fullscreen)
                lineChart.enableStickLabels();
        } else {
            lineChart.setLatitudeNum(1).setLongitudeNum(4)
                    .enableStickLabels();
        }
        lineChart.redraw();
        ChartHelper.applyStyle(lineChart);
    }

    protected void updateVolume() {
        // Volume comes straight from the held candles rather than from a stored input.
        ChartEntries<ChartDataPoint> dataEntry = IndicatorCalculator.calcVolumeEntries(candles, false);
        volumeChart.setStickData(dataEntry);
        volumeChart.setDisplayNumber(mainChart.getDisplayNumber())
                .setLineColor(lineColor)
                .setTextColor(chartTextColor)
                .setCrossLineColor(crossLineColor)
                .setCrossLineHighlightColor(crossBoxColor)
                .setPositiveCandleColor(positiveColor)
                .disableFill()
                .setNegativeCandleColor(negativeColor)
                .setChartType(ChartMode.VOLUME)
                .setDecimalPlaces(digitNum)
                .setLatitudeNum(2);
        if (isIndex) {
            volumeChart.setLongitudeNum(3).enableHighlight();
            if (fullscreen)
                volumeChart.enableStickLabels();
        } else {
            volumeChart.setLongitudeNum(4).enableStickLabels();
        }
        volumeChart.redraw();
        ChartHelper.applyStyle(volumeChart);
    }

    protected void showActiveChart() {
        // Hides every visible lower chart, then shows the one for fieldIndex. When lineChart fills
        // that slot, it is hidden and shown again.
        for (View v : charts) {
            if (v.getVisibility() == VISIBLE)
                v.setVisibility(GONE);
        }
        charts[fieldIndex].setVisibility(VISIBLE);
        // Links the active lower chart to the main chart in ShaderHelper each time the field
        // changes.
        ShaderHelper.link(mainChart, this.charts[fieldIndex]);
        ShaderHelper.apply(this.charts[fieldIndex]);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Each time the view becomes visible, the label is reloaded from the stored adjustment
        // type (default 1).
        if (visibility == VISIBLE) {
            setFuquanType(SettingsStore.getInstance()
                    .getInt("a_type_index", 1));
        }
    }

    private void applyColors() {
        sideView.setTabLayoutUnselectedColor(tabLayoutUnselectedColor);
        sideView.setTabLayoutSelectedColor(tabLayoutSelectedColor);
        sideView.setLineColor(lineColor);
        mainChart.setMaxMinTextColor(maxMinSignColor);
    }

    private void scheduleColorUpdate() {
        postDelayed(this::applyColors, 20L);
    }

    /**
     * All methods have empty defaults, so a listener overrides only the events it needs.
     */
    public interface OnSideItemClickListener {
        default void onItemSelected(String text, int index) {
        }

        default void onTypeSelected(String type) {
        }

        default void onFuquanSelected(String type) {
        }

        /**
         * A chart whose items each load their own data (the HK chart's periods): item n was
         * chosen, more of it was asked for, or it is to be loaded again.
         */
        default void onItemClick(String s, int n) {
        }

        default void onMoreClick(String s) {
        }

        default void onRefreshClick(String s) {
        }
    }
}
