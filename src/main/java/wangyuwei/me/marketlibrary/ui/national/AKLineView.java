/*
 * Draws a candlestick chart with index lines above one lower indicator chart: volume, MACD,
 * Bollinger, KDJ, RSI or OBV. setCandleData copies the candles and calls refreshLayout, which
 * toggles the option views, redraws candles, reads the indicator index from AppConfig, draws that
 * indicator and shows only its chart, linked to the candle chart. The side option view and the
 * rights dialog store their choices in AppConfig under "a_type_index" and "a_field_index" and
 * report them through OnKLineOptionListener; reloading is left to the listener. digitNum and
 * securitiesType are read while drawing, so set them before the data.
 */
package wangyuwei.me.marketlibrary.ui.national;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wangyuwei.me.marketlibrary.R;
import wangyuwei.me.marketlibrary.chart.ColoredSlipStickChart;
import wangyuwei.me.marketlibrary.chart.ForexChart;
import wangyuwei.me.marketlibrary.chart.MACDChart;
import wangyuwei.me.marketlibrary.chart.MASlipCandleStickChart;
import wangyuwei.me.marketlibrary.chart.SlipChart;
import wangyuwei.me.marketlibrary.chart.SlipLineChart;
import wangyuwei.me.marketlibrary.chart.entity.ChartDataItem;
import wangyuwei.me.marketlibrary.chart.entity.ChartDataSet;
import wangyuwei.me.marketlibrary.chart.entity.ChartPoint;
import wangyuwei.me.marketlibrary.chart.listener.ChartDataCallback;
import wangyuwei.me.marketlibrary.chart.style.ChartStyle;
import wangyuwei.me.marketlibrary.data.common.SecuritiesType;
import wangyuwei.me.marketlibrary.data.model.HSCandle;
import wangyuwei.me.marketlibrary.format.AppConfig;
import wangyuwei.me.marketlibrary.format.CandleDataExtractor;
import wangyuwei.me.marketlibrary.format.ChartDataConverter;
import wangyuwei.me.marketlibrary.format.ChartLinkageHelper;
import wangyuwei.me.marketlibrary.format.ChartRefresher;
import wangyuwei.me.marketlibrary.ui.base.BaseChartView;
import wangyuwei.me.marketlibrary.ui.national.full.SideOptionalView;

public class AKLineView extends BaseChartView implements ChartDataCallback {
    private static final boolean enableFlag = true;
    private static final boolean disableFlag = false;

    /**
     * Indicator indexes: each is both a case in the switches below and a slot in slipCharts, so
     * the order 0 to 5 must match that array.
     */
    private final int idxVolume = 0;
    private final int idxMacd = 1;
    private final int idxBoll = 2;
    private final int idxKdj = 3;
    private final int idxRsi = 4;
    private final int idxObv = 5;
    /**
     * Highest valid indicator index; a stored value above it is reset to 0 when fieldIndex is
     * initialized.
     */
    private static final int maxMainIndex = 5;

    SideOptionalView a1SideOptionalView;
    private LinearLayout a1SideTypeLayout;
    private TextView a1FuquanView;
    /**
     * Lower charts indexed by indicator; KDJ, RSI and OBV (3, 4, 5) all share lineChart, so only
     * the data and style set by the draw methods tell them apart.
     */
    private SlipChart[] slipCharts;
    MASlipCandleStickChart kChart;
    private ColoredSlipStickChart volumeChart;
    private MACDChart macdChart;
    private ForexChart bollChart;
    private SlipLineChart lineChart;

    /**
     * Read once at construction; refreshLayout rereads the stored value without this clamp, so the
     * stored index has to stay in 0 to 5 for slipCharts[fieldIndex] to resolve.
     */
    private int fieldIndex = AppConfig.getInstance().getInt("a_field_index", 0) > maxMainIndex ? 0 : AppConfig.getInstance().getInt("a_field_index", 0);
    private int visibleCount;
    /**
     * Owned copy of the last candles passed to setCandleData; every draw method reads this list.
     */
    private List<HSCandle> candles = new ArrayList<>();
    private boolean isFullScreen = false;
    private SecuritiesType securitiesType;
    private int digitNum;
    private String symbol;
    //设置模式右侧选项布局的监听
    OnKLineOptionListener onSideItemClickListener;

    public AKLineView(Context context, AttributeSet attrs, int index) {
        super(context, attrs, index);
        initViews();
    }

    public AKLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_a_kline, this);
        a1SideOptionalView = (SideOptionalView) findViewById(R.id.sov_side);
        kChart = (MASlipCandleStickChart) findViewById(R.id.k_chart);
        volumeChart = (ColoredSlipStickChart) findViewById(R.id.k_volume_chart);
        macdChart = (MACDChart) findViewById(R.id.k_macd_chart);
        lineChart = (SlipLineChart) findViewById(R.id.k_line_chart);
        bollChart = (ForexChart) findViewById(R.id.k_boll_chart);
        a1FuquanView = (TextView) findViewById(R.id.tv_fuquan);
        a1SideTypeLayout = (LinearLayout) a1SideOptionalView.findViewById(R.id.ll_side_type);
        // This order fixes which chart each indicator index shows, e.g. index 4 (RSI) resolves to
        // lineChart and index 2 to bollChart.
        slipCharts = new SlipChart[]{volumeChart, macdChart, bollChart, lineChart, lineChart, lineChart};
        // Restores the saved rights type and indicator on the side view before the selection
        // listener below is attached.
        a1SideOptionalView.setTypeSelected(AppConfig.getInstance().getInt("a_type_index", 0));
        a1SideOptionalView.setFieldSelected(fieldIndex);
        a1SideOptionalView.setSideItemClickListener(new SideOptionalView.SideSelectionListener() {
            @Override
            public void onTypeSelected(int selectedType) {
                // The type is saved only when a listener is set; types 0, 1 and 2 send the rights
                // strings "", "backward" and "forward", and other values send nothing.
                if (onSideItemClickListener != null) {
                    AppConfig.getInstance().putInt("a_type_index", selectedType);
                    switch (selectedType) {
                        case 0:
                            onSideItemClickListener.onRightsChanged("");
                            break;
                        case 1:
                            onSideItemClickListener.onRightsChanged("backward");
                            break;
                        case 2:
                            onSideItemClickListener.onRightsChanged("forward");
                            break;
                    }
                }
            }

            @Override
            public void onFieldSelected(int selectedItem) {
                // Saved even without a listener, so the next refreshLayout draws the chosen chart;
                // each index sends a comma-terminated list of field names, e.g. 1 sends
                // "macd,dea,dif,".
                AppConfig.getInstance().putInt("a_field_index", selectedItem);
                if (onSideItemClickListener != null) {
                    switch (selectedItem) {
                        case idxVolume:
                            onSideItemClickListener.onIndexesChanged("business_amount,");
                            break;
                        case idxMacd:
                            onSideItemClickListener.onIndexesChanged("macd,dea,dif,");
                            break;
                        case idxBoll:
                            onSideItemClickListener.onIndexesChanged("mid,upper,lower,");
                            break;
                        case idxKdj:
                            onSideItemClickListener.onIndexesChanged("k,d,j,");
                            break;
                        case idxRsi:
                            onSideItemClickListener.onIndexesChanged("rsi6,rsi12,rsi24,");
                            break;
                        case idxObv:
                            onSideItemClickListener.onIndexesChanged("obv,");
                            break;
                    }
                }
            }
        });
        // Every chart, including each of the three lineChart slots, forwards taps to onChartClick.
        kChart.setOnChartClickListener(this);
        for (int i = 0; i < slipCharts.length; i++) {
            slipCharts[i].setOnChartClickListener(this);
        }

        a1FuquanView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers the three rights types with the saved one preselected; the choice is
                // saved, shown in the label, reported and the dialog dismissed only when a
                // listener is set, otherwise the dialog stays open.
                new AlertDialog.Builder(getContext())
                        .setTitle("")
                        .setSingleChoiceItems(new CharSequence[]{getResources().getString(R.string.text_bufuquan),
                                getResources().getString(R.string.text_qianfuquan),
                                getResources().getString(R.string.text_houfuquan)
                        }, AppConfig.getInstance().getInt("a_type_index", 0), (dialog, which) -> {
                            if (onSideItemClickListener != null) {
                                AppConfig.getInstance().putInt("a_type_index", which);
                                // The cases reuse idxVolume, idxMacd and idxBoll only for their
                                // values 0, 1 and 2, which match the positions of the dialog's
                                // three items.
                                switch (which) {
                                    case idxVolume:
                                        setFuquanType(0);
                                        onSideItemClickListener.onRightsChanged("");
                                        break;
                                    case idxMacd:
                                        setFuquanType(1);
                                        onSideItemClickListener.onRightsChanged("backward");
                                        break;
                                    case idxBoll:
                                        setFuquanType(2);
                                        onSideItemClickListener.onRightsChanged("forward");
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
        postInitLayout();
    }

    private void postInitLayout() {
        // Applies the side-view colors and the max/min text color 20 ms later on this view's
        // message queue instead of during inflation.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                a1SideOptionalView.setTabLayoutUnselectedColor(tabLayoutUnselectedColor);
                a1SideOptionalView.setLineColor(lineColor);
                kChart.setMaxMinTextColor(tabLayoutUnselectedColor);
            }
        }, 20);
    }

    /**
     * Replaces the stored candles with a copy of the given list, so later changes to the caller's
     * list are not drawn, then passes 0 and visible to the candle chart's setDisplayRange and
     * redraws everything.
     */
    public void setCandleData(List<HSCandle> candles, boolean isFullScreen, int visible) {
        this.candles.clear();
        this.candles.addAll(candles);
        this.isFullScreen = isFullScreen;
        visibleCount = visible;
        kChart.setDisplayRange(0, visibleCount);
        refreshLayout(visible);
    }

    /**
     * Refresh kline layout
     */
    private void refreshLayout(int visible) {
        // Full screen hides the side view and shows the rights label only when visible is below 5
        // and the security is not a fund, e.g. visible 3 for a stock shows it; otherwise the side
        // view shows, the label hides, and its type row follows the same test.
        if (isFullScreen) {
            a1SideOptionalView.setVisibility(GONE);
            if (visible < 5 && securitiesType != SecuritiesType.FUND) a1FuquanView.setVisibility(VISIBLE);
            else a1FuquanView.setVisibility(GONE);
        } else {
            a1SideOptionalView.setVisibility(VISIBLE);
            a1FuquanView.setVisibility(GONE);
            if (visible < 5 && securitiesType != SecuritiesType.FUND)
                a1SideTypeLayout.setVisibility(VISIBLE);
            else a1SideTypeLayout.setVisibility(GONE);
        }
        drawCandles(candles, isFullScreen);
        // Reread from AppConfig on every refresh, so a choice made in the side view takes effect
        // on the next redraw.
        fieldIndex = AppConfig.getInstance().getInt("a_field_index", 0);
        switch (fieldIndex) {
            case idxVolume:
                drawVolume();
                break;
            case idxMacd:
                drawMacd();
                break;
            case idxBoll:
                drawBoll();
                break;
            case idxKdj:
            // KDJ and RSI share one draw method, which switches on fieldIndex again to pick its
            // three fields.
            case idxRsi:
                drawKdjOrRsi();
                break;
            case idxObv:
                drawObv();
                break;
        }
        // Must run after the draw, since it reads the fieldIndex just updated above.
        showSelectedChart();
    }

    private void drawObv() {
        List<ChartDataItem<ChartPoint>> lines = new ArrayList<>();
        // OBV uses its own point converter, toObvPoints, and hands the line to setObvLineData
        // rather than setLinesData.
        List<ChartPoint> obv = ChartDataConverter.toObvPoints(CandleDataExtractor.extractField(candles, CandleDataExtractor.OBV));
        lines.add(ChartDataConverter.toLine(obv, "OBV", lineObvColor));
        if (lines.size() > 0) {
            lineChart.setStickCount(lines.get(0).getPoints().size()).prepareLines()
                    .setLineColor(lineColor).setAxisTextColor(chartTextColor).setCrossLineColor(crossLineColor).setChartStyle(ChartStyle.OBV).setDecimalDigits(digitNum);
            lineChart.setObvLineData(lines);
            // Full screen sets latitude 1 and longitude 3 with the full style; normal mode sets 2
            // and 4 with the normal style.
            if (isFullScreen) lineChart.setLatitudeNum(1).setLongitudeNum(3).applyFullStyle();
            else lineChart.setLatitudeNum(2).setLongitudeNum(4).applyNormalStyle();
            lineChart.notifyDataChanged();
            ChartRefresher.refresh(lineChart);
        }
    }

    private void drawCandles(List<HSCandle> candles, boolean fullScreen) {
        // Converts the candle fields to sticks; their count goes to setStickCount so the chart's
        // slots match the data.
        List sticks = ChartDataConverter.toSticks(CandleDataExtractor.extractCandles(candles));
        List<ChartDataItem<ChartPoint>> maLines = ChartDataConverter.toMaLines(candles);
        // The index lines are set only when the converter returns a list; on null the
        // setIndexLines call is skipped.
        if (maLines != null) kChart.setIndexLines(maLines, true);
        kChart.setStickData(new ChartDataSet<>(sticks));
        kChart.setStickCount(sticks.size())
                .setPositiveColor(positiveColor)
                .setNegativeColor(negativeColor)
                .setLineColor(lineColor)
                .setInfoBackgroundColor(chartInfoBackgroundColor)
                .setCrossLineColor(crossLineColor)
                .setAxisTextColor(chartTextColor)
                .setDecimalDigits(digitNum)
                .setChartStyle(ChartStyle.K);

        // Full screen sets latitude 3 and longitude 3 with the full style, normal mode 5 and 4
        // with the normal style.
        if (fullScreen) kChart.setLatitudeNum(3).setLongitudeNum(3).applyFullStyle();
        else kChart.setLatitudeNum(5).setLongitudeNum(4).applyNormalStyle();
        kChart.notifyDataChanged();
        ChartRefresher.refresh(kChart);
    }

    private void drawMacd() {
        // MACD, like the other indicator charts but unlike candles and volume, shows one more
        // decimal than the price, e.g. digitNum 2 gives 3.
        List macd = ChartDataConverter.toMacdSticks(CandleDataExtractor.extractMacd(candles));
        macdChart.setStickData(new ChartDataSet<>(macd));
        macdChart.setDeaColor(lineMacdDeaColor)
                .setDiffColor(lineMacdDiffColor)
                .setStickCount(macd.size())
                .setPositiveColor(positiveColor)
                .setNegativeColor(negativeColor)
                .setLineColor(lineColor)
                .setAxisTextColor(chartTextColor)
                .setChartStyle(ChartStyle.MACD)
                .setCrossLineColor(crossLineColor)
                .setDecimalDigits(digitNum + 1)
                .setLatitudeNum(2);
        if (isFullScreen) macdChart.setLongitudeNum(3).applyFullStyle().applyFullStyle();
        else macdChart.setLongitudeNum(4).applyNormalStyle();
        macdChart.notifyDataChanged();
        ChartRefresher.refresh(macdChart);
    }

    private void drawKdjOrRsi() {
        List<ChartDataItem<ChartPoint>> kdjLines = new ArrayList<>();
        // Called only for indexes 3 and 4: 3 builds the K, D and J lines, 4 the RSI6, RSI12 and
        // RSI24 lines, each with its own color.
        switch (fieldIndex) {
            case idxKdj:
                List<ChartPoint> k = ChartDataConverter.toPoints(CandleDataExtractor.extractField(candles, CandleDataExtractor.KDJ_K));
                List<ChartPoint> d = ChartDataConverter.toPoints(CandleDataExtractor.extractField(candles, CandleDataExtractor.KDJ_D));
                List<ChartPoint> j = ChartDataConverter.toPoints(CandleDataExtractor.extractField(candles, CandleDataExtractor.KDJ_J));
                kdjLines.add(ChartDataConverter.toLine(k, "K", lineKColor));
                kdjLines.add(ChartDataConverter.toLine(d, "D", lineDColor));
                kdjLines.add(ChartDataConverter.toLine(j, "J", lineJColor));
                drawLines(kdjLines, ChartStyle.KDJ);
                break;
            case idxRsi:
                List<ChartPoint> rsi6 = ChartDataConverter.toPoints(CandleDataExtractor.extractField(candles, CandleDataExtractor.RSI6));
                List<ChartPoint> rsi12 = ChartDataConverter.toPoints(CandleDataExtractor.extractField(candles, CandleDataExtractor.RSI12));
                List<ChartPoint> rsi24 = ChartDataConverter.toPoints(CandleDataExtractor.extractField(candles, CandleDataExtractor.RSI24));
                kdjLines.add(ChartDataConverter.toLine(rsi6, "RSI6", lineRsi6Color));
                kdjLines.add(ChartDataConverter.toLine(rsi12, "RSI12", lineRsi12Color));
                kdjLines.add(ChartDataConverter.toLine(rsi24, "RSI24", lineRsi24Color));
                drawLines(kdjLines, ChartStyle.RSI);
                break;
        }
    }

    private void drawLines(List<ChartDataItem<ChartPoint>> lines, ChartStyle style) {
        // An empty list skips the update; the first line's point count becomes the stick count, so
        // every line is taken to have that length.
        if (lines.size() > 0) {
            lineChart.setStickCount(lines.get(0).getPoints().size()).prepareLines()
                    .setLineColor(lineColor)
                    .setAxisTextColor(chartTextColor)
                    .setCrossLineColor(crossLineColor)
                    .setChartStyle(style)
                    .setDecimalDigits(digitNum + 1);
            lineChart.setLinesData(lines);
            if (isFullScreen)
                lineChart.setLatitudeNum(1).setLongitudeNum(3).applyFullStyle();
            else
                lineChart.setLatitudeNum(2).setLongitudeNum(4).applyNormalStyle();
            lineChart.notifyDataChanged();
            ChartRefresher.refresh(lineChart);
        }
    }

    private void drawBoll() {
        // This local list holds converted sticks and shadows the field, so the candle field is
        // reached through AKLineView.this; the sticks feed only setStickCount and setStickData.
        List candles = ChartDataConverter.toSticks(CandleDataExtractor.extractCandles(AKLineView.this.candles));
        List<ChartDataItem<ChartPoint>> bollLines = new ArrayList<>();
        List<ChartPoint> mid = ChartDataConverter.toPoints(CandleDataExtractor.extractField(AKLineView.this.candles, CandleDataExtractor.BOLL_MID));
        List<ChartPoint> upper = ChartDataConverter.toPoints(CandleDataExtractor.extractField(AKLineView.this.candles, CandleDataExtractor.BOLL_UPPER));
        List<ChartPoint> lower = ChartDataConverter.toPoints(CandleDataExtractor.extractField(AKLineView.this.candles, CandleDataExtractor.BOLL_LOWER));
        bollLines.add(ChartDataConverter.toLine(mid, "MID", lineBollMidColor));
        bollLines.add(ChartDataConverter.toLine(upper, "UPPER", lineBollUpperColor));
        bollLines.add(ChartDataConverter.toLine(lower, "LOWER", lineBollLowerColor));

        // Bollinger lines are passed with disableFlag (false), whereas the candle chart's index
        // lines are passed with true.
        bollChart.setIndexLines(bollLines, disableFlag);
        bollChart.setChartStyle(ChartStyle.BOLL).setDisplayMode(0)
                .setLineColor(lineColor)
                .setAxisTextColor(chartTextColor)
                .setCrossLineColor(crossLineColor)
                .setDecimalDigits(digitNum + 1)
                .setStickCount(candles.size());

        if (isFullScreen) bollChart.setLatitudeNum(2).setLongitudeNum(3).applyFullStyle();
        else bollChart.setLatitudeNum(3).setLongitudeNum(4).applyNormalStyle();

        bollChart.notifyDataChanged();
        bollChart.setStickData(new ChartDataSet<>(candles));
        ChartRefresher.refresh(bollChart);
    }

    private void drawVolume() {
        // Volume bars come from the extracted volume values and use the price's digitNum, not
        // digitNum + 1.
        List volume = ChartDataConverter.toSticks(CandleDataExtractor.extractVolume(candles));
        volumeChart.setStickData(new ChartDataSet<>(volume));
        volumeChart.setStickCount(volume.size())
                .setLineColor(lineColor)
                .setAxisTextColor(chartTextColor)
                .setCrossLineColor(crossLineColor)
                .setPositiveColor(positiveColor)
                .setNegativeColor(negativeColor)
                .setChartStyle(ChartStyle.VOLUME)
                .setDecimalDigits(digitNum)
                .setLatitudeNum(2);

        if (isFullScreen) volumeChart.setLongitudeNum(3).applyFullStyle();
        else volumeChart.setLongitudeNum(4).applyNormalStyle();

        volumeChart.notifyDataChanged();
        ChartRefresher.refresh(volumeChart);
    }

    private void showSelectedChart() {
        // Hides every lower chart, then shows the selected one; because lineChart fills three
        // slots, hiding first and showing last keeps it visible when any of those three is chosen.
        for (int i = 0; i < slipCharts.length; i++) {
            if (slipCharts[i].getVisibility() == VISIBLE)
                slipCharts[i].setVisibility(GONE);
        }
        slipCharts[fieldIndex].setVisibility(VISIBLE);
        // Passes the candle chart and the shown lower chart to ChartLinkageHelper.link on every
        // refresh.
        ChartLinkageHelper.link(kChart, slipCharts[fieldIndex]);
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    //点击事件
    @Override
    public void onChartClick() {
        // Reports the stored symbol, which stays null until setSymbol is called.
        if (clickListener != null)
            clickListener.onClick(symbol);
    }

    //设置A股主图复权状态
    final void setFuquanType(int type) {
        // Maps 0, 1 and 2 to the text_bufuquan, text_qianfuquan and text_houfuquan strings; any
        // other value leaves the label unchanged.
        switch (type) {
            case 0:
                a1FuquanView.setText(getResources().getString(R.string.text_bufuquan));
                break;
            case 1:
                a1FuquanView.setText(getResources().getString(R.string.text_qianfuquan));
                break;
            case 2:
                a1FuquanView.setText(getResources().getString(R.string.text_houfuquan));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Resyncs the label with the saved type each time this view becomes visible.
        if (visibility == VISIBLE) setFuquanType(AppConfig.getInstance().getInt("a_type_index", 0));
    }

    public void setOnSideItemClickListener(OnKLineOptionListener onSideItemClickListener) {
        this.onSideItemClickListener = onSideItemClickListener;
    }

    /**
     * Read by refreshLayout, where FUND hides the rights label and the side type row.
     */
    public void setSecuritiesType(SecuritiesType securitiesType) {
        this.securitiesType = securitiesType;
    }

    /**
     * Decimal digits for the candle and volume axes; the indicator charts use one more.
     */
    public void setDigitNum(int digitNum) {
        this.digitNum = digitNum;
    }

    /**
     * Receives the comma-terminated index field list and the rights string ("", "backward" or
     * "forward") chosen by the user.
     */
    public interface OnKLineOptionListener {
        void onIndexesChanged(String indexes);

        void onRightsChanged(String rights);
    }
}
