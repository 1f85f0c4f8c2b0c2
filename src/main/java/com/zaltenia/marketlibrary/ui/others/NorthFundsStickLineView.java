/*
 * A compound view inflates a layout with a stick-line chart and a press overlay. It fetches
 * fund-flow items by one of three load paths (all, single stock or plate), then fetches candles
 * for the same time span. It joins the two by timestamp into ChartValueEntity points for the
 * chart. Each load method stores its load object, runs the request on the background scheduler and
 * handles the result on the main thread; errors are only printed and the chart keeps what it
 * showed. The chart's press callback drives updatePress, which moves and fills the overlay using
 * titles from the stored load.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.network.service.ApiServiceFactory;
import com.zaltenia.marketlibrary.network.service.CommonApiService;
import com.zaltenia.marketlibrary.network.service.HsApiService;
import com.zaltenia.marketlibrary.network.service.HsServiceFactory;
import com.zaltenia.marketlibrary.util.DimensionUtils;
import com.zaltenia.marketlibrary.util.RxHelper;
import com.zaltenia.marketlibrary.callback.ILongClickListener;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.model.ListResponse;
import com.zaltenia.marketlibrary.model.ResponseBody;
import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.model.others.ChartValueEntity;
import com.zaltenia.marketlibrary.model.others.IndicatorStyle;
import com.zaltenia.marketlibrary.model.others.NorthFundsResponseEntity;
import com.zaltenia.marketlibrary.rest.helper.AApiHelper;
import com.zaltenia.marketlibrary.rest.parse.MarketDataParser;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class NorthFundsStickLineView extends BaseChartView {

    /**
     * Both children are found in initView right after inflation; every setter below dereferences
     * them, so they are set once construction finishes.
     */
    private NorthFundsStickLineChart chart;
    private NorthFundsPressStickLineView pressView;
    /**
     * Holds the most recent load passed to any loadType method. It is null until one is called,
     * and updatePress reads it to title the overlay.
     */
    private ILoad load;
    /**
     * Minimum number of slots setData fills with placeholders; read only in setData, so a new
     * value takes effect on the next data delivery.
     */
    private int numThreshold = 60;

    /**
     * Stores the load first, so an overlay press during the request already shows the new titles;
     * the fetched items are handed to onAllLoaded.
     */
    public void loadTypeAll(final ITypeAllLoad load) {
        this.load = load;
        CommonApiService service = (CommonApiService) ApiServiceFactory.getInstance().getService();
        Observable<ResponseBody<ListResponse<NorthFundsResponseEntity>>> observable =
                service.fetchNorthDayK(load.fundsCategory());
        // The request runs off the main thread and results come back on it, because the follow-up
        // steps end in view updates.
        observable.subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<ListResponse<NorthFundsResponseEntity>>>() {
                    @Override
                    public void accept(ResponseBody<ListResponse<NorthFundsResponseEntity>> listResponseBody) throws Exception {
                        onAllLoaded(load, listResponseBody);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Same flow as loadTypeAll, but the first request is keyed by prodCode and its result goes to
     * onStockLoaded.
     */
    public void loadTypeStock(final ITypeStockLoad load) {
        this.load = load;
        CommonApiService service = (CommonApiService) ApiServiceFactory.getInstance().getService();
        Observable<ResponseBody<ListResponse<NorthFundsResponseEntity>>> observable =
                service.fetchNorthStockNetIn(load.prodCode());
        observable.subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<ListResponse<NorthFundsResponseEntity>>>() {
                    @Override
                    public void accept(ResponseBody<ListResponse<NorthFundsResponseEntity>> listResponseBody) throws Exception {
                        onStockLoaded(load, listResponseBody);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    public void loadTypePlate(final ITypePlateLoad load) {
        this.load = load;
        // The chart is switched to plate type before the request starts, so it already holds that
        // type when plate data arrives.
        this.chart.setChartType(NorthFundsStickLineView.ChartType.TYPE_PLATE);
        CommonApiService service = (CommonApiService) ApiServiceFactory.getInstance().getService();
        Observable<ResponseBody<ListResponse<NorthFundsResponseEntity>>> observable =
                service.fetchNorthPlateDayK(load.plateId());
        observable.subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody<ListResponse<NorthFundsResponseEntity>>>() {
                    @Override
                    public void accept(ResponseBody<ListResponse<NorthFundsResponseEntity>> listResponseBody) throws Exception {
                        onPlateLoaded(load, listResponseBody);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Each setter below forwards one value to the chart or the overlay and returns this for
     * chaining; a value set here replaces the attribute default applied in initView.
     */
    public NorthFundsStickLineView setNorthFundsChartRealLineColor(int mNorthFundsChartRealLineColor) {
        this.chart.setCoverLineColor(mNorthFundsChartRealLineColor);
        return this;
    }

    public NorthFundsStickLineView setNorthFundsChartSignColor(int mNorthFundsChartSignColor) {
        this.chart.setSignColor(mNorthFundsChartSignColor);
        return this;
    }

    public NorthFundsStickLineView setNorthFundsChartTextColor(int mNorthFundsChartTextColor) {
        this.chart.setTextColor(mNorthFundsChartTextColor);
        return this;
    }

    public NorthFundsStickLineView setNorthFundsChartPositiveColor(int mNorthFundsChartPositiveColor) {
        this.chart.setPositiveColor(mNorthFundsChartPositiveColor);
        return this;
    }

    public NorthFundsStickLineView setNorthFundsChartNegativeColor(int mNorthFundsChartNegativeColor) {
        this.chart.setNegativeColor(mNorthFundsChartNegativeColor);
        return this;
    }

    public NorthFundsStickLineView setNorthFundsChartLineColor(int mNorthFundsChartLineColor) {
        this.chart.setLineColor(mNorthFundsChartLineColor);
        return this;
    }


    public NorthFundsStickLineView setNorthFundsChartCrossLineColor(int mNorthFundsChartCrossLineColor) {
        this.chart.setCrossLineColor(mNorthFundsChartCrossLineColor);
        return this;
    }

    /**
     * The next three setters style the press overlay rather than the chart.
     */
    public NorthFundsStickLineView setNorthFundsChartPressViewBgColor(int mNorthFundsChartPressViewBgColor) {
        this.pressView.setPressBgColor(mNorthFundsChartPressViewBgColor);
        return this;
    }

    public NorthFundsStickLineView setNorthFundsChartPressViewTextColor(int mNorthFundsChartPressViewTextColor) {
        this.pressView.setStickTextColor(mNorthFundsChartPressViewTextColor);
        return this;
    }

    public NorthFundsStickLineView setNorthFundsChartPressViewWidth(float mNorthFundsChartPressViewWidth) {
        this.pressView.setViewWidth(mNorthFundsChartPressViewWidth);
        return this;
    }

    public NorthFundsStickLineView setNorthFundsChartStickSubTitle(String mNorthFundsChartStickSubTitle) {
        this.chart.setStickSubTitle(mNorthFundsChartStickSubTitle);
        return this;
    }

    public NorthFundsStickLineView setNorthFundsChartSubLineTitle(String mNorthFundsChartSubLineTitle) {
        this.chart.setLineSubTitle(mNorthFundsChartSubLineTitle);
        return this;
    }

    /**
     * Set this before data arrives; setData reads it only when a list is delivered.
     */
    public NorthFundsStickLineView setNumThreshold(int numThreshold) {
        this.numThreshold = numThreshold;
        return this;
    }

    /**
     * Both shorter constructors chain to the three-argument one, so initView runs on every
     * construction path.
     */
    public NorthFundsStickLineView(Context context) {
        this(context, null);
    }

    public NorthFundsStickLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NorthFundsStickLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Keeps the base view's text colour and the inner chart's text colour the same.
     */
    @Override
    public void setChartTextColor(int chartTextColor) {
        super.setChartTextColor(chartTextColor);
        this.chart.setTextColor(chartTextColor);
    }

    public void setILongClickListener(ILongClickListener iLongClickListener) {
        this.chart.setILongClickListener(iLongClickListener);
    }

    /**
     * Inflates the layout into this view, looks up both children and applies the styled
     * attributes. It then sets the grid and wires the press callback; setters and load methods
     * rely on all of this being done.
     */
    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_other_north_funds, this);
        chart = (NorthFundsStickLineChart) findViewById(R.id.view_stick_line);
        pressView = (NorthFundsPressStickLineView) findViewById(R.id.view_press);
        // Each getColor or getDimension call falls back to its literal default when the attribute
        // is missing from the XML.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NorthFundsStickLineView);
        chart.setTextColor(a.getColor(R.styleable.NorthFundsStickLineView_nfsl_chart_text_color, 0xFF999999));
        chart.setLineColor(a.getColor(R.styleable.NorthFundsStickLineView_nfsl_chart_line_color, 0xFFE5E5E5));
        chart.setPositiveColor(a.getColor(R.styleable.NorthFundsStickLineView_nfsl_chart_positive_color, 0xFFED2148));
        chart.setNegativeColor(a.getColor(R.styleable.NorthFundsStickLineView_nfsl_chart_negative_color, 0xFF14B29F));
        chart.setCrossLineColor(a.getColor(R.styleable.NorthFundsStickLineView_nfsl_chart_cross_line_color, 0xFF878687));
        pressView.setPressBgColor(a.getColor(R.styleable.NorthFundsStickLineView_nfsl_press_bg_color, 0xF3FFFFFF));
        pressView.setStickTextColor(a.getColor(R.styleable.NorthFundsStickLineView_nfsl_press_text_color, 0xFF333333));
        // The default overlay width is 150 dp, converted to pixels for the current screen density.
        pressView.setViewWidth(a.getDimension(R.styleable.NorthFundsStickLineView_nfsl_press_width, DimensionUtils.dpToPx(context, 150.0F)));

        chart.setCoverLineColor(a.getColor(R.styleable.NorthFundsStickLineView_nfsl_line_color, 0xFF1E70F4));
        chart.setSignColor(a.getColor(R.styleable.NorthFundsStickLineView_nfsl_stick_sign_text_color, 0xFF333333));

        // The TypedArray must be recycled only after every attribute read above it.
        a.recycle();

        // Three latitude lines, two longitude lines and two decimal places in chart values.
        chart.config().setLatitudeNum(3).setLongitudeNum(2).setPrecision(2);

        // Every press or release on the chart reaches updatePress with a hasData flag and an
        // IndicatorStyle.
        this.chart.setIPressCallback((hasData, style) -> updatePress(hasData, style));
    }

    /**
     * style.strokeWidth is used as an x coordinate here. With enabled set and an overlay 300 px
     * wide, strokeWidth 500 puts the overlay at 190, left of that point with a 10 px gap.
     * Otherwise it goes at 520, 20 px to its right.
     */
    private void updatePress(boolean hasData, IndicatorStyle style) {
        if (hasData) {
            pressView.setVisibility(VISIBLE);
            if (style.enabled) {
                pressView.setX(style.strokeWidth - 10 - pressView.getWidth());
            } else {
                pressView.setX(style.strokeWidth + 20);
            }
            // With no load yet, the code and label that came from the chart are kept as they are.
            if (load != null) {
                style.code = load.lineTitle();
                style.label = load.fundStickTitle();
            }
            pressView.setData(style);
        } else {
            // GONE rather than INVISIBLE, so the hidden overlay also takes no layout space.
            pressView.setVisibility(GONE);
        }

    }

    /**
     * Pads the caller's list in place, then shows every entry from slot 0. With the default
     * threshold of 60, 45 items get 15 placeholders appended for 60 slots. 70 items get none and
     * fill 70 slots.
     */
    public void setData(List<ChartDataPoint> data) {
        int subSize = data.size();
        if (subSize < numThreshold) {
            int add = numThreshold - subSize;
            for (int i = 0; i < add; i++) {
                // Placeholder entries that pad the chart up to the threshold
                ChartValueEntity chartValueEntity = new ChartValueEntity();
                // Placeholders carry time 0 and the sentinel -999999 as both value and baseValue.
                // They are appended after the real items, so they fill the right-hand end of the
                // chart.
                chartValueEntity.time = 0L;
                chartValueEntity.value = -999999.0;
                chartValueEntity.baseValue = -999999.0;
                data.add(chartValueEntity);
            }
        }
        // The display window is reset to cover all entries before notifyDataChanged triggers the
        // redraw.
        ChartEntries<ChartDataPoint> chartEntries = new ChartEntries<>(data);
        chart.setStickData(chartEntries);
        chart.setDisplayFrom(0)
                .setDisplayNumber(chartEntries.size())
                .notifyDataChanged();
    }

    /**
     * Supplies the two titles that updatePress writes into the overlay style.
     */
    public interface ILoad {
        String fundStickTitle();

        String lineTitle();
    }

    /**
     * fundsCategory keys the first request; prodCode, lineAdjType and linePeriodType key the
     * candle request in onAllLoaded.
     */
    public interface ITypeAllLoad extends ILoad {
        String fundsCategory();

        String prodCode();

        String lineAdjType();

        int linePeriodType();
    }

    /**
     * Same candle parameters as ITypeAllLoad; prodCode also keys the first request.
     */
    public interface ITypeStockLoad extends ILoad {
        String prodCode();

        String lineAdjType();

        int linePeriodType();
    }

    /**
     * plateId keys both requests; lineEndTime and period only shape the candle request in
     * onPlateLoaded.
     */
    public interface ITypePlateLoad extends ILoad {
        String plateId();

        long lineEndTime();

        int period();
    }

    /**
     * String constants for chart types; loadTypePlate passes TYPE_PLATE to the chart.
     */
    public @interface ChartType {
        String TYPE_ALL = "TYPE_ALL";
        String TYPE_PLATE = "TYPE_PLATE";
        String TYPE_STOCK = "TYPE_STOCK";
    }


    /**
     * An empty or null item list returns early, so nothing is redrawn. Items are taken as ordered
     * by tick_at: the first gives the start of the candle window and the last plus linePeriodType
     * gives its end. First 1000, last 5000 and period 60 ask for candles from 1000 to 5060, capped
     * at 5000 candles.
     */
    private void onAllLoaded(final ITypeAllLoad load, ResponseBody<ListResponse<NorthFundsResponseEntity>> listResponseBody) throws Exception {
        final List<NorthFundsResponseEntity> items = listResponseBody.data.items;
        if (items == null || items.isEmpty()) {
            return;
        }
        Observable<List<HSCandle>> klinesByTime = AApiHelper.getKLinesByTime(load.prodCode(),
                load.linePeriodType(),
                load.lineAdjType(),
                5000,
                items.get(0).tick_at,
                items.get(items.size() - 1).tick_at + load.linePeriodType());
        klinesByTime.subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HSCandle>>() {
                    @Override
                    public void accept(List<HSCandle> hsCandles) throws Exception {
                        // The items captured above are joined with the candles once both have
                        // arrived.
                        applyAllData(items, hsCandles);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Same two-step flow as onAllLoaded, with the stock load's candle parameters.
     */
    private void onStockLoaded(final ITypeStockLoad load, ResponseBody<ListResponse<NorthFundsResponseEntity>> listResponseBody) throws Exception {
        final List<NorthFundsResponseEntity> items = listResponseBody.data.items;
        if (items == null || items.isEmpty()) {
            return;
        }
        Observable<List<HSCandle>> klinesByTime = AApiHelper.getKLinesByTime(load.prodCode(),
                load.linePeriodType(),
                load.lineAdjType(),
                5000,
                items.get(0).tick_at,
                items.get(items.size() - 1).tick_at + load.linePeriodType());
        klinesByTime.subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HSCandle>>() {
                    @Override
                    public void accept(List<HSCandle> hsCandles) throws Exception {
                        applyStockData(items, hsCandles);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Plate candles come from a different service. It asks for 20 more candles than there are fund
     * items, ending at lineEndTime. The other literal arguments are passed unchanged.
     */
    private void onPlateLoaded(final ITypePlateLoad load, ResponseBody<ListResponse<NorthFundsResponseEntity>> listResponseBody) throws Exception {
        final List<NorthFundsResponseEntity> items = listResponseBody.data.items;
        if (items == null || items.isEmpty()) {
            return;
        }
        HsApiService service = (HsApiService) HsServiceFactory.getInstance().getService();
        Observable<ResponseBody<ListResponse<HSCandle>>> observable = service.fetchPlateIndexHistoryTyped(
                load.plateId(),
                1,
                items.size() + 20,
                load.period(),
                1,
                load.lineEndTime(),
                "2");
        // map runs upstream of observeOn, so parsing the raw response into candles happens on the
        // background scheduler.
        Observable<List<HSCandle>> candleObservable = observable.map(MarketDataParser::parseCandles);
        candleObservable.subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HSCandle>>() {
                    @Override
                    public void accept(List<HSCandle> hsCandles) throws Exception {
                        applyPlateData(items, hsCandles);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * A null candle list leaves the chart as it was. Candles are indexed by getMinTime, and a
     * later candle with the same time replaces an earlier one. Each fund item becomes one point
     * with net_in as value, tick_at as time and new_high as label.
     */
    private void applyAllData(List<NorthFundsResponseEntity> northFundsResponseEntityList, List<HSCandle> hsCandleList) throws Exception {
        if (hsCandleList == null) {
            return;
        }
        List<ChartDataPoint> chartDataPoints = new ArrayList<>();
        Map<Long, HSCandle> hsCandleMap = new HashMap<>();
        for (int i = 0; i < hsCandleList.size(); i++) {
            hsCandleMap.put(hsCandleList.get(i).getMinTime(), hsCandleList.get(i));
        }
        for (int i = 0; i < northFundsResponseEntityList.size(); i++) {
            ChartValueEntity chartValueEntity = new ChartValueEntity();
            final long tickAt = northFundsResponseEntityList.get(i).tick_at;
            chartValueEntity.value = northFundsResponseEntityList.get(i).net_in;
            chartValueEntity.time = tickAt;
            chartValueEntity.label = northFundsResponseEntityList.get(i).new_high;
            // Only a candle whose time equals tick_at exactly fills baseValue with the close price
            // and openValue with px_change_rate. An item without one keeps the entity's default
            // values for both.
            if (hsCandleMap.get(tickAt) != null) {
                chartValueEntity.baseValue = hsCandleMap.get(tickAt).getClosePx();
                chartValueEntity.openValue = hsCandleMap.get(tickAt).px_change_rate;
            }
            chartDataPoints.add(chartValueEntity);
        }
        // setData pads the list to numThreshold before it reaches the chart.
        setData(chartDataPoints);
    }

    /**
     * Same timestamp join as applyAllData, applied to the stock series.
     */
    private void applyStockData(List<NorthFundsResponseEntity> northFundsResponseEntityList, List<HSCandle> hsCandleList) throws Exception {
        if (hsCandleList == null) {
            return;
        }
        List<ChartDataPoint> chartDataPoints = new ArrayList<>();
        Map<Long, HSCandle> hsCandleMap = new HashMap<>();
        for (int i = 0; i < hsCandleList.size(); i++) {
            hsCandleMap.put(hsCandleList.get(i).getMinTime(), hsCandleList.get(i));
        }
        for (int i = 0; i < northFundsResponseEntityList.size(); i++) {
            ChartValueEntity chartValueEntity = new ChartValueEntity();
            chartValueEntity.value = northFundsResponseEntityList.get(i).net_in;
            chartValueEntity.time = northFundsResponseEntityList.get(i).tick_at;
            chartValueEntity.label = northFundsResponseEntityList.get(i).new_high;
            if (hsCandleMap.get(northFundsResponseEntityList.get(i).tick_at) != null) {
                chartValueEntity.baseValue = hsCandleMap.get(northFundsResponseEntityList.get(i).tick_at).getClosePx();
                chartValueEntity.openValue = hsCandleMap.get(northFundsResponseEntityList.get(i).tick_at).px_change_rate;
            }
            chartDataPoints.add(chartValueEntity);
        }
        setData(chartDataPoints);
    }

    /**
     * Same timestamp join as applyAllData, applied to the plate candles.
     */
    private void applyPlateData(List<NorthFundsResponseEntity> northFundsResponseEntityList, List<HSCandle> hsCandleList) throws Exception {
        if (hsCandleList == null) {
            return;
        }
        List<ChartDataPoint> chartDataPoints = new ArrayList<>();
        Map<Long, HSCandle> hsCandleMap = new HashMap<>();
        for (int i = 0; i < hsCandleList.size(); i++) {
            hsCandleMap.put(hsCandleList.get(i).getMinTime(), hsCandleList.get(i));
        }
        for (int i = 0; i < northFundsResponseEntityList.size(); i++) {
            ChartValueEntity chartValueEntity = new ChartValueEntity();
            chartValueEntity.value = northFundsResponseEntityList.get(i).net_in;
            chartValueEntity.time = northFundsResponseEntityList.get(i).tick_at;
            chartValueEntity.label = northFundsResponseEntityList.get(i).new_high;
            if (hsCandleMap.get(northFundsResponseEntityList.get(i).tick_at) != null) {
                chartValueEntity.baseValue = hsCandleMap.get(northFundsResponseEntityList.get(i).tick_at).getClosePx();
                chartValueEntity.openValue = hsCandleMap.get(northFundsResponseEntityList.get(i).tick_at).px_change_rate;
            }
            chartDataPoints.add(chartValueEntity);
        }
        setData(chartDataPoints);
    }
}
