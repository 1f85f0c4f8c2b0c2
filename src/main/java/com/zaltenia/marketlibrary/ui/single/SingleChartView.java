/*
 * Daily line chart for one single-value product, wrapping a SingleChart of 200 dp height. loadData
 * requests DAYS entries and showData converts them, applies the colours from BaseChartView and the
 * stored precision, and sets the display range to the list size. Detail and slip flags decide how
 * the chart answers slides and long presses, and symbol clicks go to the market click listener.
 */
package com.zaltenia.marketlibrary.ui.single;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zaltenia.marketlibrary.chart.SingleChart;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.event.GestureEventListener;
import com.zaltenia.marketlibrary.chart.event.IGestureListener;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.model.single.SingleInfoEntity;
import com.zaltenia.marketlibrary.rest.helper.SingleInfoRepository;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.ui.single.detail.PressInfoListener;
import com.zaltenia.marketlibrary.util.ChartDataConverter;
import com.zaltenia.marketlibrary.util.ChartHelper;
import com.zaltenia.marketlibrary.util.RxHelper;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 单值品种的日线走势图：取最近 DAYS 天的数据画价格线；详情页不可左右滑动时（thumbnailNeedMove 为 false）只显示，点击打开全屏
 */
public class SingleChartView extends BaseChartView implements GestureEventListener {

    /**
     * Count of daily entries asked for in each list request.
     */
    public static final int DAYS = 250;

    protected final SingleChart chart;
    private boolean detailMode;
    /**
     * Kept so showData can reapply it, since each new data set restyles the chart.
     */
    private int pricePrecision = 2;
    private Disposable request;

    public SingleChartView(Context context) {
        this(context, null);
    }

    public SingleChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inner chart gets no attributes, so XML attributes only configure this container; its
        // height is 200 dp times the screen density, e.g. 400 px at density 2.
        chart = new SingleChart(context, null);
        addView(chart, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (200 * context.getResources().getDisplayMetrics().density)));
        chart.setOnChartClickListener(this);
    }

    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
        chart.setCompactMode(detailMode);
    }

    /**
     * 缩略图能否左右滑动
     */
    public void setThumbnailNeedMove(boolean needMove) {
        chart.setSlipEnabled(needMove);
        // Reads detailMode, so setDetailMode must run first; long press is on unless the chart is
        // in detail mode and cannot slide, e.g. detail mode with needMove false disables it.
        chart.setLongPressEnabled(needMove || !detailMode);
    }

    public void setOnSinglePressInfoListener(PressInfoListener listener) {
        chart.setOnDrawPressInfoListener(listener);
    }

    @Override
    public void setOnChartGestureListener(IGestureListener listener) {
        super.setOnChartGestureListener(listener);
        chart.setOnChartGestureListener(listener);
    }

    public void setPricePrecision(int precision) {
        this.pricePrecision = precision;
        // Applied to the chart now for data already shown, and stored for the next showData.
        chart.setDecimalPlaces(precision);
        chart.invalidate();
    }

    public void loadData(String symbol) {
        this.symbol = symbol;
        // Dropping the older request keeps a late reply for a previous symbol from replacing the
        // new data.
        RxHelper.disposeAll(request);
        request = SingleInfoRepository.getSingleInfoList(symbol, 0, DAYS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showData, Throwable::printStackTrace);
    }

    private void showData(List<SingleInfoEntity> list) {
        chart.setStickData(new ChartEntries<>(ChartDataConverter.toSingleInfoEntries(list)));
        chart.setPositiveCandleColor(positiveColor);
        chart.setNegativeCandleColor(negativeColor);
        chart.setLineColor(lineColor);
        chart.setTextColor(chartTextColor);
        chart.setAreaColor(trendAreaColor);
        chart.setInfoBackgroundColor(chartInfoBackgroundColor);
        chart.setCrossLineColor(crossLineColor);
        chart.setDecimalPlaces(pricePrecision);
        chart.setChartType(ChartMode.K);
        chart.setDateFormat("yyyy-MM-dd");
        chart.setLatitudeNum(3).setLongitudeNum(3);
        // The list size is passed as the display range, matching the range to the number of loaded
        // points.
        chart.setDisplayRange(list.size(), false);
        ChartHelper.applyStyle(chart);
    }

    @Override
    public void onSymbolClick() {
        if (marketClickListener != null) {
            marketClickListener.onClick(symbol);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxHelper.disposeAll(request);
    }
}
