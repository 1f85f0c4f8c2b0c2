/*
 * Shows a detail screen as a list with a chart header and a text footer, with pull-to-refresh and
 * endless paging turned off. The presenter is built from the intent extras, and `doInitData` asks
 * it to load. When data arrives it calls back `showCharts`, which fills the header and sets the
 * footer text. Both the header and the footer are created in `doInitSubViews`, and `doInitData`
 * and `showCharts` rely on them already existing. The error view's retry button and `onRefresh`
 * both simply ask the presenter to load again.
 */
package com.qualeno.live.Main;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.live.Main.adapter.CalendarDetailAdapter;
import com.qualeno.live.Main.model.CalendarChartsListEntity;
import com.qualeno.live.Main.model.CalendarViewEntity;
import com.qualeno.live.Main.model.ChartDetailEntity;
import com.qualeno.live.Main.presenter.CalendarDetailPresenter;
import com.qualeno.live.Main.view.CalendarDetailView;
import com.qualeno.live.Main.widget.CalendarChartsFooterView;
import com.qualeno.live.Main.widget.CalendarChartsHeaderView;
import com.qualeno.live.R;
import com.qualeno.live.R2;

public class CalendarDetailActivity extends BaseRecycleActivity<CalendarViewEntity, CalendarDetailView, CalendarDetailPresenter> implements CalendarDetailView {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    private CalendarChartsHeaderView headerView;

    private CalendarChartsFooterView chartView;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected CalendarDetailPresenter createPresenter() {
        // Whatever starts this activity passes the presenter's parameters as intent extras; the
        // whole extras bundle is handed over unchanged.
        return new CalendarDetailPresenter(this.getIntent().getExtras());
    }

    @Override
    public void showCharts(ChartDetailEntity detailEntity, CalendarChartsListEntity chartsEntity) {
        // Relies on `headerView` and `chartView` having been created in `doInitSubViews` before
        // the presenter delivers data.
        headerView.bindData(detailEntity, chartsEntity);
        chartView.setFooterText(ResourceUtils.getString(R.string.live_chart_detail_des));
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((CalendarDetailPresenter) mPresenter).loadData();
        // The header is added before the footer, so the list reads chart header, then adapter
        // rows, then footer.
        adapter.addHeader(headerView.getView());
        adapter.addFooter(chartView.getView());
        // A null load-more view, together with `setIsEndless(false)`, means no paging footer is
        // shown; `onLoadMore` is left empty to match.
        adapter.setLoadMoreView(null);
        this.titleBar.setTitle(ResourceUtils.getString(R.string.live_calendar_chart_detail));
        this.titleBar.setRightBtn1Visible(View.INVISIBLE);
        this.titleBar.setRightBtn2Visible(View.INVISIBLE);
    }

    @Override
    public void doInitSubViews(View views) {
        super.doInitSubViews(views);
        // This binds `titleBar` through the window decor view, so it must run after
        // `super.doInitSubViews` has set up the content layout.
        ButterKnife.bind(this);
        refreshView.setCanRefresh(false);
        recycleView.setIsEndless(false);
        headerView = new CalendarChartsHeaderView(this.recycleView);
        chartView = new CalendarChartsFooterView(this.recycleView);
        // Retry in the error view goes through `onRefresh`, which reloads via the presenter.
        viewManager.setRetryClickListener(this::onRefreshClick);
    }

    private void onRefreshClick(View view) {
        onRefresh();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.calendar_activity_detail;
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new CalendarDetailAdapter();
    }

    @Override
    public void onRefresh() {
        ((CalendarDetailPresenter) mPresenter).loadData();
    }

    @Override
    public void onLoadMore(int pageIndex) {

    }
}
