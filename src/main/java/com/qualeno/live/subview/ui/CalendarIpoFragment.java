/*
 * Shows IPO calendar entries in the base recycler screen, backed by CalendarIpoPresenter and
 * CalendarIpoAdapter. Setting up the data sets an empty-state message and loads only when the
 * presenter holds nothing. Pull to refresh reloads the full list, and loading more does nothing.
 */
package com.qualeno.live.subview.ui;

import com.pelviza.router.fragment.FragmentRouter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.live.R;
import com.qualeno.live.subview.adapter.CalendarIpoAdapter;
import com.qualeno.live.subview.presenter.CalendarIpoPresenter;
import com.qualeno.news.finance.model.CalendarIpoEntity;
import com.qualeno.taotie.annotation.PageAnnotation;

@FragmentRouter(url = "wscn://qualeno.com/fragment/xingu")
@PageAnnotation(url = "wscn://qualeno.com/calendar")
public class CalendarIpoFragment extends BaseRecycleFragment<CalendarIpoEntity, ListDataView<CalendarIpoEntity>, CalendarIpoPresenter> {

    @Override
    protected CalendarIpoPresenter doGetPresenter() {
        return newPresenter();
    }

    @Override
    public void onRefresh() {
        ((CalendarIpoPresenter) mPresenter).loadIpoList(true);
    }


    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new CalendarIpoAdapter();
    }

    /**
     * Subclasses can override this to supply a different presenter, since doGetPresenter delegates
     * here.
     */
    protected CalendarIpoPresenter newPresenter() {
        return new CalendarIpoPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The empty-state text is set before the first load, so an empty result already shows it.
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.live_today_nothing_to_publish));
        ((CalendarIpoPresenter) mPresenter).refreshIpoListIfEmpty();

    }

    /**
     * Left empty, so reaching the end of the list requests no further page.
     */
    @Override
    public void onLoadMore(int page) {

    }
}
