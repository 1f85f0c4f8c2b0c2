/*
 * Shows meeting calendar entries in the base recycler screen, backed by CalendarMeetingPresenter
 * and CalendarMeetingAdapter. Endless loading is switched off once the views exist, and data
 * set-up loads only when the presenter is empty. Pull to refresh reloads the meetings, and
 * onLoadMore does nothing.
 */
package com.qualeno.live.subview.ui;

import android.view.View;

import com.pelviza.router.fragment.FragmentRouter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.live.R;
import com.qualeno.live.subview.adapter.CalendarMeetingAdapter;
import com.qualeno.live.subview.presenter.CalendarMeetingPresenter;
import com.qualeno.news.finance.model.CalendarMeetingEntity;
import com.qualeno.taotie.annotation.PageAnnotation;

@FragmentRouter(url = "wscn://qualeno.com/fragment/huodong")
@PageAnnotation(url = "wscn://qualeno.com/calendar")
public class CalendarMeetingFragment extends BaseRecycleFragment<CalendarMeetingEntity, ListDataView<CalendarMeetingEntity>, CalendarMeetingPresenter> {

    @Override
    protected CalendarMeetingPresenter doGetPresenter() {
        return newPresenter();
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        // Runs after the base class has created recycleView, so the flag applies to the list the
        // base class built.
        recycleView.setIsEndless(false);
    }

    @Override
    public void onRefresh() {
        ((CalendarMeetingPresenter) mPresenter).loadMeetings(true);
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new CalendarMeetingAdapter(false);
    }

    /**
     * Overridable factory; doGetPresenter always goes through it.
     */
    protected CalendarMeetingPresenter newPresenter() {
        return new CalendarMeetingPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Set before the conditional load, so an empty first result shows this message.
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.live_today_nothing_to_publish));
        ((CalendarMeetingPresenter) mPresenter).refreshMeetingsIfEmpty();

    }

    /**
     * Has no body; with endless loading off, no paging is expected.
     */
    @Override
    public void onLoadMore(int page) {

    }
}
