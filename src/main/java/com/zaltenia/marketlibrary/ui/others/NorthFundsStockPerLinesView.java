/*
 * A compound view that plots a stock's holding-percentage history against its daily close price as
 * two lines, with a popup shown while the chart is pressed. load fetches the percentage history,
 * then chains a daily K-line request over the same dates. bindLines keeps only closes whose time
 * matches a percentage date and pads both lines before handing them to the chart. The single
 * disposable tracks whichever request is in flight and is disposed on reload and on detach.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.util.DensityUtil;
import com.zaltenia.marketlibrary.util.RxHelper;
import com.zaltenia.marketlibrary.callback.ILongClickListener;
import com.zaltenia.marketlibrary.chart.entity.ChartEntries;
import com.zaltenia.marketlibrary.chart.entity.ChartLine;
import com.zaltenia.marketlibrary.chart.entity.ChartPoint;
import com.zaltenia.marketlibrary.model.ListResponse;
import com.zaltenia.marketlibrary.model.ResponseBody;
import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.model.others.NorthFundsLinePoint;
import com.zaltenia.marketlibrary.model.others.NorthFundsPressInfo;
import com.zaltenia.marketlibrary.model.others.NorthFundsStockPerResponseEntity;
import com.zaltenia.marketlibrary.network.api.ApiServiceFactory;
import com.zaltenia.marketlibrary.network.api.CommonApiService;
import com.zaltenia.marketlibrary.rest.helper.AApiHelper;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 持仓占比与收盘价折线图
 */

public class NorthFundsStockPerLinesView extends BaseChartView {
    /**
     * Set only by initView from the inflated layout, so setILongClickListener works only after
     * construction.
     */
    private NorthFundsStockPerLinesChart historyChart;
    private NorthFundsPressView pressView;

    private int line1Color;
    private int line2Color;
    private String line1Title;
    private String line2Title;

    /**
     * Minimum slot count per line. Shorter lines are padded up to it with placeholder points, and
     * longer lines are left as they are.
     */
    private int maxPoints = 60;

    private Disposable disposable; // 最后别忘了销毁


    public NorthFundsStockPerLinesView(Context context) {
        this(context, null);
    }

    public NorthFundsStockPerLinesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NorthFundsStockPerLinesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setILongClickListener(ILongClickListener mILongClickListener){
        historyChart.setILongClickListener(mILongClickListener);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_other_north_funds_stock_per_line, this);
        historyChart = findViewById(R.id.view_history_lines);
        pressView = findViewById(R.id.view_press_lines);
        // An unset attribute falls back to the default given beside it. The titles may come back
        // null, and bindLines then uses default names.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.NorthFundsStockPerLinesView);
        historyChart.setChartTextColor(typedArray.getColor(R.styleable.NorthFundsStockPerLinesView_nfspl_chart_text_color,
                0xFF999999));
        historyChart.setChartLineColor(typedArray.getColor(R.styleable.NorthFundsStockPerLinesView_nfspl_chart_line_color,
                0xFFE5E5E5));
        historyChart.setPositiveColor(typedArray.getColor(R.styleable.NorthFundsStockPerLinesView_nfspl_chart_positive_color,
                0xFFED2148));
        historyChart.setNegativeColor(typedArray.getColor(R.styleable.NorthFundsStockPerLinesView_nfspl_chart_negative_color,
                0xFF14B29F));
        historyChart.setCrossLineColor(
                typedArray.getColor(R.styleable.NorthFundsStockPerLinesView_nfspl_chart_cross_line_color,
                        0xFF878687));
        historyChart.setSignColor(typedArray.getColor(R.styleable.NorthFundsStockPerLinesView_nfspl_sign_text_color, 0xff333333));
        pressView.setPressBgColor(typedArray.getColor(R.styleable.NorthFundsStockPerLinesView_nfspl_press_bg_color, 0xf3ffffff));
        pressView.setTextColorValue(typedArray.getColor(R.styleable.NorthFundsStockPerLinesView_nfspl_press_text_color, 0xff333333));
        pressView.setViewWidth(typedArray.getDimension(R.styleable.NorthFundsStockPerLinesView_nfspl_press_width, DensityUtil.dpToPx(context, 150)));
        line1Color = typedArray.getColor(R.styleable.NorthFundsStockPerLinesView_nfspl_line1_color, 0xFFED2148);
        line2Color = typedArray.getColor(R.styleable.NorthFundsStockPerLinesView_nfspl_line2_color, 0xFF1E70F4);
        line1Title = typedArray.getString(R.styleable.NorthFundsStockPerLinesView_nfspl_line1_title);
        line2Title = typedArray.getString(R.styleable.NorthFundsStockPerLinesView_nfspl_line2_title);
        typedArray.recycle();
        historyChart.setLatitudeNum(2)
                .setLongitudeNum(4)
                .setDecimalDigits(3)
                .setOffset(0);
        // The chart reports press start and end along with the touch info, which drives the popup.
        historyChart.setPressCallback((isPress, info) -> showPress(isPress, info));
    }

    /**
     * Takes effect at the next bindLines. It returns this for chaining.
     */
    public NorthFundsStockPerLinesView setNumThreshold(int maxPoints) {
        this.maxPoints = maxPoints;
        return this;
    }

    private void showPress(boolean isPress, NorthFundsPressInfo pressInfo) {
        if (isPress) {
            pressView.setVisibility(VISIBLE);
            // On the left, the popup's right edge sits 10 px left of the touch, e.g. touchX 300
            // with width 150 gives x 140. Otherwise its left edge sits 20 px right of the touch.
            if (pressInfo.showOnLeft) {
                pressView.setX(pressInfo.touchX - 10 - pressView.getMeasuredWidth());
            } else {
                pressView.setX(pressInfo.touchX + 20);
            }
            pressView.setData(pressInfo);
        } else {
            pressView.setVisibility(GONE);
        }
    }

    /**
     * Disposes any earlier chain, so results of an older code cannot arrive. The request runs on
     * the background scheduler and results arrive on the main thread.
     */
    public void load(final String code) {
        if (disposable != null)
            disposable.dispose();
        disposable = ((CommonApiService) ApiServiceFactory.getInstance().getService()).getNorthFundsStockPer(code)
                .subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onHistoryLoaded(code, response), Throwable::printStackTrace);
    }

    private void onHistoryLoaded(String code, ResponseBody<ListResponse<NorthFundsStockPerResponseEntity>> response) throws Exception {
        List<NorthFundsStockPerResponseEntity> items = response.data.items;
        // With no items nothing is redrawn, and the chart keeps its previous lines.
        if (items == null || items.isEmpty())
            return;
        // Treats the first and last items as the earliest and latest dates. One day of seconds is
        // added to the end, e.g. a first tick of 1000 and a last of 5000 give the range 1000 to
        // 91400.
        long start = items.get(0).tick_at;
        long end = items.get(items.size() - 1).tick_at + 86400; // 多加一天
        // Replaces the disposable, so a later load or detach disposes this request. The period of
        // 86400 asks for daily candles, up to 5000 of them.
        disposable = AApiHelper.getKLinesByTime(code, 86400L, "forward", 5000, start, end)
                .subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(candles -> bindLines(items, candles), Throwable::printStackTrace);
    }


    /**
     * The percentage line keeps the server order, and each point is also indexed by tick_at. The
     * close line keeps only candles whose getMinTime equals some tick_at exactly, so it can be
     * shorter than the percentage line.
     */
    private void bindLines(List<NorthFundsStockPerResponseEntity> percents, List<HSCandle> candles) throws Exception {
        List<ChartLine<ChartPoint>> lineList = new ArrayList<>();
        Map<Long, ChartPoint> percentMaps = new HashMap<>();
        ChartLine<ChartPoint> rPerLine = new ChartLine<>(); // 持仓占比折线
        String name = TextUtils.isEmpty(line1Title) ? "持仓占比" : line1Title;
        rPerLine.setTitle(name);
        rPerLine.setColor(line1Color);
        ChartEntries<ChartPoint> perEntries = new ChartEntries<>();
        for (NorthFundsStockPerResponseEntity percent : percents) {
            ChartPoint pt = new NorthFundsLinePoint((float) (percent.share_percent), percent.tick_at);
            perEntries.add(pt);
            // With duplicate tick_at values, the map keeps the last point, but every point stays
            // in the line.
            percentMaps.put(pt.time, pt);
        }
        int size = perEntries.size();
        // Example: with maxPoints 60 and 45 percentages, 15 placeholder points with value -999999
        // and time 0 are appended, for 60 in total.
        if (size < maxPoints) {
            int diff = maxPoints - size;
            for (int i = 0; i < diff; i++) {
                perEntries.add(new NorthFundsLinePoint(-999999, 0));
            }
        }
        rPerLine.setEntries(perEntries);

        ChartLine<ChartPoint> rHkLine = new ChartLine<>(); // 收盘价折线
        String name2 = TextUtils.isEmpty(line2Title) ? "收盘价" : line2Title;
        rHkLine.setTitle(name2);
        rHkLine.setColor(line2Color);
        ChartEntries<ChartPoint> hkEntries = new ChartEntries<>();
        for (final HSCandle index : candles) {
            if (percentMaps.get(index.getMinTime()) != null) {
                NorthFundsLinePoint hkpt = new NorthFundsLinePoint((float) (index.getClosePx()), index.getMinTime());
                // The candle's change rate rides on the point alongside its close price.
                hkpt.changeRate = index.px_change_rate;
                hkEntries.add(hkpt);
            }
        }
        int hkSize = hkEntries.size();
        if (hkSize < maxPoints) {
            int diff = maxPoints - hkSize;
            for (int i = 0; i < diff; i++) {
                hkEntries.add(new NorthFundsLinePoint(-999999, 0));
            }
        }
        rHkLine.setEntries(hkEntries);
        lineList.add(rPerLine);
        lineList.add(rHkLine);
        historyChart.setLinesData(lineList);
        // The point count comes from the padded percentage line, which is the larger of maxPoints
        // and the number of percentages.
        historyChart.setMaxPointNum(lineList.get(0).getEntries().size()).refresh();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops whichever request is still pending once the view leaves the window.
        if (disposable != null)
            disposable.dispose();
    }
}
