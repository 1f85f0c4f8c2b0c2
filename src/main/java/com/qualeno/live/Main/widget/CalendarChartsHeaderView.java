/*
 * Builds the header shown above a calendar chart. The constructor inflates the layout, binds the
 * views through ButterKnife and styles the line chart for day or night mode. bindData then fills
 * in the trend series, the title and the unit. bindData writes straight to the bound fields, so it
 * relies on the constructor's binding having run.
 */
package com.qualeno.live.Main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.custom.ItemView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.live.Main.model.CalendarChartsListEntity;
import com.qualeno.live.Main.model.ChartDetailEntity;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.zaltenia.marketlibrary.ui.calendar.FinanceLineChartView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarChartsHeaderView implements ItemView {

    @BindView(R2.id.chartUnit)
    TextView chartUnit;

    @BindView(R2.id.chartTitle)
    TextView chartTitle;

    @BindView(R2.id.calendarChartView)
    FinanceLineChartView chartView;

    private View rootView;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.CHINA);

    private Context context;

    public CalendarChartsHeaderView(ViewGroup parent) {
        context = parent.getContext();
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_view_detail_charts_header, parent, false);
        // Binding has to come before the chart calls below, since chartView stays null until the
        // generated binding assigns it.
        ButterKnife.bind(this, rootView);
        chartView.negativeDirection(true);
        // The style is chosen only once here, so a later mode change shows only in a newly built
        // header.
        if (StatusBarUtils.isNightMode()) {
            chartView.setMarketAppearance(R.style.CalendarChart_Night);
        } else {
            chartView.setMarketAppearance(R.style.CalendarChart_Day);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void bindData(ChartDetailEntity chartDetailEntity, CalendarChartsListEntity calendarChartsListEntity) {
        chartView.setTrendData(calendarChartsListEntity.getChartViewList());
        chartView.touchUpDismissInfoView(true).setLineSmoothness(0.98f);

        chartTitle.setText(chartDetailEntity.event);
        // The label is the live_agent_text string followed by the unit, or by "--" when the unit
        // is null or empty.
        chartUnit.setText(ResourceUtils.getString(R.string.live_agent_text) + (TextUtils.isEmpty(chartDetailEntity.unit) ? "--" : chartDetailEntity.unit));
    }
}
