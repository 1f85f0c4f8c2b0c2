/*
 * Polls every five seconds for a code's intraday trend together with an LHB line. Each pair of
 * replies becomes up to two chart lines of 241 slots, which go to the view. A failed round is
 * reported through showError and swallowed, so polling goes on. A new loadTrend call or detachView
 * disposes the polling subscription.
 */
package com.zaltenia.marketlibrary.ui.others;

import com.zaltenia.marketlibrary.util.ChartItemFactory;
import com.zaltenia.marketlibrary.chart.entity.ChartEntries;
import com.zaltenia.marketlibrary.chart.entity.ChartLine;
import com.zaltenia.marketlibrary.chart.entity.ChartPoint;
import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.model.hs.HSTrendEntity;
import com.zaltenia.marketlibrary.model.others.LHBLineEntity;
import com.zaltenia.marketlibrary.rest.helper.AApiHelper;
import com.zaltenia.marketlibrary.rest.helper.LhbLineApiHelper;
import com.zaltenia.marketlibrary.ui.base.BasePresenter;
import com.zaltenia.marketlibrary.ui.base.BaseView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LhbTrendPresenter extends BasePresenter<LhbTrendPresenter.LhbTrendView> {


    private Disposable disposable; // 最后别忘了销毁

    public LhbTrendPresenter(LhbTrendView lhbTrendView) {
        super(lhbTrendView);
    }


    public void loadTrend(String code, int lhbColor, int trendColor) {
        Observable<HSTrendEntity> trend = AApiHelper.trend(code);
        Observable<LHBLineEntity> lhbLine = LhbLineApiHelper.fetchLhbLine();
        // zip pairs one trend reply with one LHB reply. startSource is built once and subscribed
        // again on every polling tick.
        Observable<List<ChartLine<ChartPoint>>> startSource = Observable.zip(trend, lhbLine, (trendEntity, lhb)
                -> buildTrendLists(lhbColor, trendColor, trendEntity, lhb));
        // A new call ends the earlier polling first.
        if (disposable != null) {
            disposable.dispose();
        }
        // 每5秒重新拉取一次
        disposable = Observable.interval(0, 5, TimeUnit.SECONDS)
                .flatMap(along -> startSource
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(e -> {
                            e.printStackTrace();
                            if (getView() != null) {
                                getView().showError();
                            }
                        })
                        .onErrorResumeNext(Observable.empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTrendLoaded, Throwable::printStackTrace);
    }


    /**
     * Builds the LHB line first, then the trend line. A source that is null or has null data is
     * skipped, so the result can hold two, one or zero lines. An exception thrown here, such as
     * from the cast, fails only that round.
     */
    private static List<ChartLine<ChartPoint>> buildTrendLists(int lhbColor, int trendColor, HSTrendEntity candleTrend, LHBLineEntity lhbTrend) throws Exception {
        List<ChartLine<ChartPoint>> lineList = new ArrayList<>();
        if (lhbTrend != null && lhbTrend.data != null) {
            // The line always has 241 slots. Unfilled slots hold a placeholder point with value
            // -999999 and time 0. Example: with 100 items, slots 0 to 99 are real and 100 to 240
            // are placeholders. Items past index 240 are dropped.
            ChartPoint[] lhbPoints = new ChartPoint[241];
            for (int i = 0; i < lhbPoints.length; i++) {
                lhbPoints[i] = new ChartPoint(-999999, 0); // 占位的空点
            }
            for (int i = 0; i < lhbTrend.data.size(); i++) {
                if (i < lhbPoints.length) { // 防止Size过大发生越界问题
                    LHBLineEntity.LhbLineItem item = lhbTrend.data.get(i);
                    lhbPoints[i] = new ChartPoint((float) item.value, item.time);
                }
            }
            ChartLine<ChartPoint> lhbLine = ChartItemFactory.createLine(new ChartEntries<>(Arrays.asList(lhbPoints)), "", lhbColor);
            lineList.add(lhbLine);
        }
        if (candleTrend != null && candleTrend.getListEntity() != null) {
            ChartPoint[] points = new ChartPoint[241];
            for (int i = 0; i < points.length; i++) {
                points[i] = new ChartPoint(-999999, 0);
            }
            for (int i = 0; i < candleTrend.getListEntity().size(); i++) {
                if (i < points.length) { // 防止出现数组越界情况
                    HSCandle candle = (HSCandle) candleTrend.getListEntity().get(i);
                    // The trend line plots px_change_rate against each candle's getMinTime.
                    ChartPoint pt = new ChartPoint((float) candle.px_change_rate, candle.getMinTime());
                    points[i] = pt;
                }
            }
            ChartLine<ChartPoint> line = ChartItemFactory.createLine(new ChartEntries<>(Arrays.asList(points)), "", trendColor);
            lineList.add(line);
        }
        return lineList;
    }

    private void onTrendLoaded(List<ChartLine<ChartPoint>> charts) throws Exception {
        // An empty list is ignored, so the view keeps its last lines when neither source had data.
        if (getView() != null && charts != null && !charts.isEmpty()) {
            getView().setData(charts);
        }
    }


    @Override
    public void detachView() {
        super.detachView();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public interface LhbTrendView extends BaseView {
        void showError();

        void setData(List<ChartLine<ChartPoint>> chartDatas);
    }
}
