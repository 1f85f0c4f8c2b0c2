/*
 * Shows a list of calendar report entries, with CalendarReportPresenter doing the loading. The
 * base fragment gets the presenter from doGetPresenter and the adapter from doInitAdapter. After
 * the views are set up, doInitData sets the empty-state text and asks the presenter to load only
 * if its list is still empty. Pull-to-refresh always forces a reload.
 */
package com.qualeno.live.subview.ui;

import android.view.View;

import com.pelviza.router.fragment.FragmentRouter;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.live.R;
import com.qualeno.live.subview.adapter.CalendarReporterAdapter;
import com.qualeno.live.subview.presenter.CalendarReportPresenter;
import com.qualeno.news.finance.model.CalendarReportEntity;
import com.qualeno.taotie.annotation.PageAnnotation;

@FragmentRouter(url = "wscn://qualeno.com/fragment/chaibao")
@PageAnnotation(url = "wscn://qualeno.com/calendar")
public class CalendarReportFragment extends BaseRecycleFragment<CalendarReportEntity, ListDataView<CalendarReportEntity>, CalendarReportPresenter> {

    /**
     * Delegates to createPresenter, so a subclass can supply a different presenter by overriding
     * that one method.
     */
    @Override
    protected CalendarReportPresenter doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Endless paging is off, which is why onLoadMore below does nothing.
        recycleView.setIsEndless(false);
    }


    @Override
    public void onLoadMore(int page) {

    }

    @Override
    public void onRefresh() {
        // mPresenter is the base class's presenter field, and the cast relies on it having been
        // built by createPresenter.
        CalendarReportPresenter presenter = (CalendarReportPresenter) mPresenter;
        presenter.loadReports(true);
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new CalendarReporterAdapter();
    }

    protected CalendarReportPresenter createPresenter() {
        return new CalendarReportPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.live_today_nothing_to_publish));
        CalendarReportPresenter presenter = (CalendarReportPresenter) mPresenter;
        presenter.refreshReportsIfEmpty();
    }
}
