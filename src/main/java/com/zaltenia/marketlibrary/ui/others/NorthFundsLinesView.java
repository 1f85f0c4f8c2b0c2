/*
 * Shows a chart of up to three fund-flow lines built from net-in values, refreshed every 30
 * seconds while the view is attached to a window. initView inflates the chart and a floating press
 * panel, applies XML attributes with built-in fallbacks, and sizes the chart for 241 points.
 * loadLine polls the market service and turns each response into coloured, titled lines before
 * handing them to the chart on the main thread. Attaching starts polling; detaching or
 * stopInterval stops it. Touch feedback from the chart comes back through showPressInfo, which
 * moves and fills the panel.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.network.api.ApiManager;
import com.zaltenia.marketlibrary.network.api.MarketService;
import com.zaltenia.marketlibrary.util.DimensionUtils;
import com.zaltenia.marketlibrary.util.MarketLogger;
import com.zaltenia.marketlibrary.util.RxHelper;
import com.zaltenia.marketlibrary.callback.ILongClickListener;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.model.ResponseBody;
import com.zaltenia.marketlibrary.model.others.FundsPoint;
import com.zaltenia.marketlibrary.model.others.NorthFundsLinesResponseEntity;
import com.zaltenia.marketlibrary.model.others.NorthFundsLinesResponseEntity.Items;
import com.zaltenia.marketlibrary.model.others.NorthFundsPressData;
import com.zaltenia.marketlibrary.model.others.NorthFundsResponseEntity;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NorthFundsLinesView extends BaseChartView{
    /**
     * Handle of the running polling chain; loadLine, onDetachedFromWindow and stopInterval dispose
     * it, so at most one poll runs at a time.
     */
    private Disposable subscription;
    private NorthFundsLinesChart chart;
    private NorthFundsPressView pressView;

    //线条颜色
    private int line1Color;
    private int line2Color;
    private int line3Color;

    //线条标题
    private String line1Title;
    private String line2Title;
    private String line3Title;

    /**
     * These keys serve both as the comma-joined request parameter and as lookup keys in the
     * response map, and their order fixes the order of lines in the chart.
     */
    static final String KEY_LINE1 = "1"; //沪股通
    static final String KEY_LINE2 = "2"; //深股通
    static final String KEY_LINE3 = "3";

    public static final String DEFAULT_LINE1_TITLE = "沪股通";
    public static final String DEFAULT_LINE2_TITLE = "深股通";
    public static final String DEFAULT_LINE3_TITLE = "合计流向";

    public NorthFundsLinesView(Context context) {
        this(context, null);
    }

    public NorthFundsLinesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NorthFundsLinesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating must come first because the findViewById calls below resolve into the inflated
        // layout.
        View.inflate(context, R.layout.view_other_north_funds_lines, this);
        chart = findViewById(R.id.view_north_lines);
        pressView = findViewById(R.id.view_press_lines);

        // Each colour attribute falls back to a fixed packed ARGB int when absent; titles have no
        // fallback here and are resolved later in buildLines.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NorthFundsLinesView);
        chart.setChartTextColor(typedArray.getColor(R.styleable.NorthFundsLinesView_nfl_chart_text_color, -6710887));
        chart.setChartLineColor(typedArray.getColor(R.styleable.NorthFundsLinesView_nfl_chart_line_color, -1710619));
        chart.setPositiveColor(typedArray.getColor(R.styleable.NorthFundsLinesView_nfl_chart_positive_color, -1236664));
        chart.setNegativeColor(typedArray.getColor(R.styleable.NorthFundsLinesView_nfl_chart_negative_color, -15420769));
        chart.setCrossLineColor(typedArray.getColor(R.styleable.NorthFundsLinesView_nfl_chart_cross_line_color, -7895417));
        chart.setSignColor(typedArray.getColor(R.styleable.NorthFundsLinesView_nfl_sign_text_color, -13421773));

        pressView.setPressBgColor(typedArray.getColor(R.styleable.NorthFundsLinesView_nfl_press_bg_color, -201326593));
        pressView.setTextColorValue(typedArray.getColor(R.styleable.NorthFundsLinesView_nfl_press_text_color, -13421773));
        pressView.setViewWidth(typedArray.getDimension(R.styleable.NorthFundsLinesView_nfl_press_width, DimensionUtils.dp2px(context, 150f)));

        line1Color = typedArray.getColor(R.styleable.NorthFundsLinesView_nfl_line1_color, -14782220);
        line2Color = typedArray.getColor(R.styleable.NorthFundsLinesView_nfl_line2_color, -1236664);
        line3Color = typedArray.getColor(R.styleable.NorthFundsLinesView_nfl_line3_color, -547047);

        //标题
        line1Title = typedArray.getString(R.styleable.NorthFundsLinesView_nfl_line1_title);
        line2Title = typedArray.getString(R.styleable.NorthFundsLinesView_nfl_line2_title);
        line3Title = typedArray.getString(R.styleable.NorthFundsLinesView_nfl_line3_title);
        // The array is recycled after the last read; it must not be read after this call.
        typedArray.recycle();

        MarketLogger.log("NorthFundsLinesView","initView");
        // 241 matches the slot count in buildLine, so each built line supplies exactly the number
        // of points the chart is told to expect.
        chart.setLatitudeCount(2)
                .setLongitudeCount(4)
                .setAxisLabelCount(3)
                .setStartIndex(0)
                .setTimeFormat("HH:mm")
                .setMaxPointCount(241)
                .setDisplayPointCount(241)
                .setTotalPointCount(241);

        // The chart reports press start or end together with the touched point's data, and
        // showPressInfo positions the panel from it.
        chart.setPressCallback((show, data) -> showPressInfo(show,data));
    }

    /**
     * The tick number is ignored; every tick issues the same request for all three keys joined by
     * commas, e.g. "1,2,3".
     */
    private static ObservableSource<ResponseBody> requestNorthFunds(Long aLong) throws Exception{
        return ((MarketService) ApiManager.getInstance()
                .getService())
                .getNorthFunds(KEY_LINE1+"," +KEY_LINE2+"," +KEY_LINE3);

    }

    /**
     * Returns a raw list of up to three lines in key order 1, 2, 3, skipping keys absent from the
     * response. A null result map yields an empty list, which updateLines ignores, so the previous
     * chart data stays in place. A title attribute that is absent or empty falls back to the
     * matching DEFAULT title.
     */
    private List buildLines(ResponseBody body) throws Exception{
        List lines = new ArrayList();
        NorthFundsLinesResponseEntity entity = (NorthFundsLinesResponseEntity) body.data;
        Map<String, Items> map = entity.result;
        if (map != null){
            if (map.containsKey(KEY_LINE1)){
                ChartLine<ChartPoint> line = buildLine(map,KEY_LINE1);
                line.setColor(line1Color);
                line.setTitle(TextUtils.isEmpty(line1Title) ? DEFAULT_LINE1_TITLE : line1Title);
                lines.add(line);
            }

            if (map.containsKey(KEY_LINE2)){
                ChartLine<ChartPoint> line = buildLine(map,KEY_LINE2);
                line.setColor(line2Color);
                line.setTitle(TextUtils.isEmpty(line2Title) ? DEFAULT_LINE2_TITLE  : line2Title);
                lines.add(line);
            }

            if (map.containsKey(KEY_LINE3)){
                ChartLine<ChartPoint> line = buildLine(map,KEY_LINE3);
                line.setColor(line3Color);
                line.setTitle(TextUtils.isEmpty(line3Title) ? DEFAULT_LINE3_TITLE  : line3Title);
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * Always produces 241 points: response items fill slots from index 0 in their order, and the
     * rest keep the placeholder. With 100 items, slots 0–99 carry real time, new-high and net-in
     * values and slots 100–240 stay placeholders; with 300 items only the first 241 are used.
     */
    private ChartLine<ChartPoint> buildLine(Map<String, Items> map, String key) {
        List<NorthFundsResponseEntity> responseEntities = map.get(key).items;
        ChartLine<ChartPoint> line = new ChartLine<>();

        ChartEntries<ChartPoint> entries = new ChartEntries<>();
        // 241 slots, pre-filled with placeholder points
        FundsPoint[] array = new FundsPoint[241];
        for (int i = 0; i < array.length; i++) {
            array[i] = new FundsPoint(-999999f, 0L);
        }

        // The truncation keeps the index loop below within the array bounds.
        if (responseEntities.size() > 241){
            responseEntities = responseEntities.subList(0,241);
        }

        for (int i = 0; i < responseEntities.size(); i++) {
            FundsPoint point = new FundsPoint();
            point.time = responseEntities.get(i).tick_at;
            point.newHigh = responseEntities.get(i).new_high;
            point.value = (float) responseEntities.get(i).net_in;
            array[i] = point;
        }

        for (FundsPoint point : Arrays.asList(array)) {
            entries.add(point);
        }
        line.setEntries(entries);
        return line;
    }

    public void loadLine() {
        // Disposing the previous chain first keeps repeated calls, such as one from each attach,
        // from stacking several pollers.
        if (subscription != null) {
            subscription.dispose();
        }
        // A failed request is printed and skipped, and polling continues on the next tick; any other
        // error in the chain is only printed and terminates the stream until loadLine is called again.
        subscription = Observable.interval(0, 30,TimeUnit.SECONDS)
                .flatMap((aLong) -> Observable.wrap(requestNorthFunds(aLong))
                        .doOnError(Throwable::printStackTrace)
                        .onErrorResumeNext(Observable.<ResponseBody>empty()))
                .map(this::buildLines)
                .subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lines -> updateLines(lines), Throwable::printStackTrace);
    }

    /**
     * Only the first line is checked for entries; when the list is empty or that line has none,
     * the chart keeps what it showed before. Otherwise the new lines are set and notifyDataChanged
     * triggers the redraw.
     */
    private void updateLines(List lines) throws Exception {
        if (lines == null || lines.isEmpty()) return;
        ChartLine<ChartPoint> line = (ChartLine<ChartPoint>) lines.get(0);
        if (line == null || line.getEntries() == null) return;

        chart.setLinesData(lines);
        chart.notifyDataChanged();
        MarketLogger.log("NorthFundsLinesView","loadLine .subscribe  viewNorthLines:" +chart);
    }

    /**
     * When showRight is set, the panel's right edge sits 10 px left of the touch x; otherwise its
     * left edge sits 20 px right of it. For example, x = 300 with a 150 px wide panel gives 140 in
     * the first case and 320 in the second.
     */
    private void showPressInfo(boolean show, NorthFundsPressData data) {
        if (show){
            pressView.setVisibility(VISIBLE);
            if (data.showRight){
                pressView.setX(data.x - 10 - pressView.getMeasuredWidth());
            }
            else {
                pressView.setX(data.x + 2*10 );
            }
            pressView.setData(data);
        }
        else {
            pressView.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MarketLogger.log("NorthFundsLinesView","onAttachedToWindow mSubscribe:"+ subscription);
        loadLine();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing here stops the 30 second timer, so no requests or chart updates happen after
        // the view leaves the window.
        super.onDetachedFromWindow();
        MarketLogger.log("NorthFundsLinesView","onDetachedFromWindow mSubscribe:"+ subscription);
        if (subscription != null) subscription.dispose();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

    }

    /**
     * Passes straight through; the listener is registered on the chart, not on this container.
     */
    public void setILongClickListener(ILongClickListener listener){
        chart.setILongClickListener(listener);
    }

    /**
     * Stops polling without detaching; a later loadLine call restarts it.
     */
    public void stopInterval(){
        if (subscription != null) subscription.dispose();
    }
}
