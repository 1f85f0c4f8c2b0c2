/*
 * Composite view that shows candlesticks from an LHBCandleStickView, with an optional legend row
 * for a chip-calculation interval. loadData fetches an LHBStickEntity through LhbStickApiHelper,
 * switches to the main thread and passes the result to setData. setData turns each candle into a
 * CandleStickEntity, sizes the chart to the candle count and decides whether an interval exists.
 * The hasInterval and noChipsCalc flags, set there and by isNoChipsCalcInterval, later decide in
 * selectChips whether the interval row is visible. The chained setters store or forward colors and
 * selection to the candle view and return this.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.chart.entity.ChartEntries;
import com.zaltenia.marketlibrary.model.others.CandleStickEntity;
import com.zaltenia.marketlibrary.model.others.LHBStickEntity;
import com.zaltenia.marketlibrary.rest.helper.LhbStickApiHelper;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LHBKView extends BaseChartView {

    private LHBCandleStickView candleView;

    private LinearLayout intervalLayout;
    private View intervalView;
    private TextView intervalText;

    private boolean hasInterval;

    /**
     * Color fields start with the defaults applied in initView; the matching setters overwrite
     * them and forward the new value to the candle view.
     */
    private int positiveColor2 = 0xffe52848;
    private int negativeColor2 = 0xff14b29f;
    private int lineColor2 = 0xffe5e5e5;//ma线
    private int textColor = 0xff999999;//主字体颜色
    private boolean noChipsCalc;

    public LHBKView(Context context) {
        this(context, null);
    }

    public LHBKView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LHBKView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_lhb_k, this);
        candleView = (LHBCandleStickView) findViewById(R.id.view_lhb_candle);
        intervalLayout = (LinearLayout) findViewById(R.id.ll_chart_sign);
        intervalView = findViewById(R.id.view_sign_rec);
        intervalText = (TextView) findViewById(R.id.tv_sign_time);

        // Line padding starts at 2 here and is raised to 3 once data arrives in setData.
        candleView
                .setPositiveColor(positiveColor2)
                .setNegativeColor(negativeColor2)
                .setLineColor(lineColor2)
                .setTextColor(textColor)
                .initStyle()
                .setSidePaddingEnabled(false)
                .setLineTopPadding(2)//线上边距
                .setLineBottomPadding(2);
    }

    /**
     * 创建k线列表
     */
    private void setData(final LHBStickEntity lhbStickEntity) {
        // A null entity is ignored, so the chart keeps whatever it showed before.
        if (lhbStickEntity == null) return;
        // The padding is set on every data load, before the data itself, so the values stay clear
        // of the top and bottom edges.
        candleView.setLineTopPadding(3).setLineBottomPadding(3);//控制K线上下的零值和最高最低值

        // The whole entity goes to the candle view, and the converted entries follow below.
        candleView.setLHBKData(lhbStickEntity);
        final List<LHBStickEntity.LHBCandleEntity> kLine = lhbStickEntity.lines;
        // When lines is null, neither the chart data nor hasInterval is updated.
        if (kLine != null) {
            List<CandleStickEntity> entries = new ArrayList<>();
            for (int i = 0; i < kLine.size(); i++) {
                // Each candle is mapped by position as open, high, low, close, and then tick time.
                // Chip status is stored in period and department status in deptStatus.
                CandleStickEntity candleStickEntry = new CandleStickEntity(
                        kLine.get(i).open_px,
                        kLine.get(i).high_px,
                        kLine.get(i).low_px,
                        kLine.get(i).close_px,
                        kLine.get(i).tick_at
                );
                //筹码状态
                candleStickEntry.period = kLine.get(i).chip_status;
                //营业部状态
                candleStickEntry.deptStatus = kLine.get(i).dept_status;
                entries.add(candleStickEntry);
            }
            // The stick count equals the number of candles, so all of them are laid out; for
            // example, 60 candles give a count of 60.
            candleView.setStickData(new ChartEntries<>(entries));
            candleView.setStickCount(entries.size(), true);
            candleView.refresh();

            //处理筹码统计区间
            if (!noChipsCalc && lhbStickEntity.isDrawInterval()) {
                // The row is shown only when chip calculation is allowed and the entity reports an
                // interval. The else branch only clears hasInterval and leaves the row's current
                // visibility untouched.
                intervalLayout.setVisibility(VISIBLE);
                hasInterval = true;
                intervalText.setText(String.format("", lhbStickEntity.start_calc_day, lhbStickEntity.end_calc_day));
            } else {
                hasInterval = false;
            }
        }
    }

    /**
     * 图表区间
     */
    public LHBKView chartIntervalColor(int chartIntervalColor) {
        intervalView.setBackgroundColor(chartIntervalColor);
        // The same color goes to both the legend swatch and the candle view's interval drawing.
        candleView.setIntervalColor(chartIntervalColor);
        return this;
    }

    /**
     * 文字颜色
     */
    public LHBKView chartTextColor(int textColor) {
        this.textColor = textColor;
        intervalText.setTextColor(textColor);
        candleView.setTextColor(textColor);
        return this;
    }

    /**
     * 设置为true，不显示筹码统计和，区间
     */
    public LHBKView isNoChipsCalcInterval(boolean noChipsCalc) {
        this.noChipsCalc = noChipsCalc;
        // The flag is also stored locally, because setData and selectChips check it before showing
        // the interval row.
        candleView.setHideCandles(noChipsCalc);
        return this;
    }

    public LHBKView lineColor(int lineColor2) {
        this.lineColor2 = lineColor2;
        candleView.setLineColor(lineColor2);
        return this;
    }

    /**
     * 加载数据
     */
    public void loadData(String code, int exchange, long rightTime, String lhs_obj_id, int type) {
        // Observing on the main thread lets setData touch views. On failure, only the stack trace
        // is printed and the view keeps its previous state.
        LhbStickApiHelper.fetchLhbStick(code, exchange, rightTime, lhs_obj_id, type, "", -1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setData, Throwable::printStackTrace);
    }

    /**
     * 绿柱，跌颜色
     */
    public LHBKView negativeColor(int negativeColor2) {
        this.negativeColor2 = negativeColor2;
        candleView.setNegativeColor(negativeColor2);
        return this;
    }

    /**
     * 红柱，涨颜色
     */
    public LHBKView positiveColor(int positiveColor2) {
        this.positiveColor2 = positiveColor2;
        candleView.setPositiveColor(positiveColor2);
        return this;
    }

    /**
     * 控制选中，筹码以及选中之后，区间显示
     */
    public LHBKView selectChips(boolean isSelected) {
        // Toggles the chip markers and redraws the chart at once.
        candleView.setShowMarkers(isSelected);
        candleView.refresh();

        // The row is shown only when the view is selected, the last setData found an interval, and
        // chip calculation is on; otherwise it is hidden.
        if (isSelected && hasInterval && !noChipsCalc) {
            intervalLayout.setVisibility(VISIBLE);
        } else {
            intervalLayout.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 选中营业部
     */
    public LHBKView selectDept(long selectObjId) {
        // Only forwards the id to the candle view; no refresh is triggered here.
        candleView.setSelectedId(selectObjId);
        return this;
    }
}
