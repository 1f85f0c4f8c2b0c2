/*
 * Lists the articles of one topic through a SubscriptionListPresenter and, for topics flagged
 * internal, adds sticky section headers with a sort control. The topic comes from the "address"
 * argument in doInitAdapter and is kept for later day-selection events. Sort order travels through
 * the "sort" argument: createPresenter seeds it, and each sort click flips it and reloads from the
 * first page. Pull-to-refresh is disabled. The fragment registers on LiveDataBus for DAY_SELECTED
 * in doInitSubViews and unregisters in onDestroyView; each selected day opens the article list for
 * this topic, limited to that day.
 */
package com.qualeno.premium.sub;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.util.StickyHeaderTouchListener;
import com.qualeno.global.widget.calendar.DayTimeEntity;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.adapter.NewArticleAdapter;
import com.qualeno.premium.sub.adapter.NewArticleHeaderAdapter;
import com.qualeno.premium.sub.anchor.TopicDetailView;
import com.qualeno.premium.sub.channel2.SubscriptionListPresenter;

import java.util.Calendar;

public class TopicDetailFragment extends BaseRecycleFragment<com.qualeno.premium.sub.model.PaidSubscriptionEntity, TopicDetailView, SubscriptionListPresenter> implements
        TopicDetailView, UpdateListener {

    /**
     * Set in doInitAdapter; it stays null when the argument is missing, and then update ignores
     * day selections.
     */
    TopicDetailEntity topicEntity;
    String sortDescending = "-display_time";
    String sortAscending = "+display_time";
    /**
     * While true, the "sort" argument is sortDescending; while false, it is sortAscending. It
     * starts as true.
     */
    boolean ascending = true;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected SubscriptionListPresenter createPresenter() {
        if (getArguments() != null) {
            // The sort is written before the presenter is built, so the arguments handed to the
            // presenter already hold the initial order.
            getArguments().putString("sort", ascending ? sortDescending : sortAscending);
        }
        return new SubscriptionListPresenter(getArguments());
    }

    @Override
    public void doInitSubViews(View currentView) {
        super.doInitSubViews(currentView);
        ButterKnife.bind(this, currentView);

        // Refresh gestures are turned off, which is why onRefresh below does nothing.
        ptrRecyclerView.setCanRefresh(false);
        // Only DAY_SELECTED events reach update; the registration lasts until onDestroyView
        // removes it.
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.DAY_SELECTED});
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((SubscriptionListPresenter) mPresenter).loadData(true);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(int currentPage) {
        ((SubscriptionListPresenter) mPresenter).loadData(false);
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        topicEntity = getArguments().getParcelable("address");
        //内部投研topic的这个头
        if (topicEntity != null && topicEntity.is_internal) {

            NewArticleHeaderAdapter adapter = new NewArticleHeaderAdapter(topicEntity);
            setupStickyHeaders(adapter);
            adapter.setSortClickListener(createSortClickListener());
            return adapter;
        } else {
            return new NewArticleAdapter();
        }
    }

    private View.OnClickListener createSortClickListener() {
        return v -> onSortClick(v);
    }

    private void onSortClick(View view) {
        // Flips the order, rewrites the argument and reloads page one, so two clicks return to the
        // starting order.
        ascending = !ascending;
        getArguments().putString("sort", ascending ? sortDescending : sortAscending);
        ((SubscriptionListPresenter) mPresenter).loadData(true);
    }

    private void setupStickyHeaders(NewArticleHeaderAdapter adapter) {
        // The decoration draws headers from the adapter, and the touch listener uses the same
        // decoration to find which header a tap hits.
        StickyRecyclerHeadersDecoration itemDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recycleView.addItemDecoration(itemDecoration);
        StickyHeaderTouchListener stickyHeaderTouchListener = new StickyHeaderTouchListener(recycleView,
                itemDecoration, adapter);
        stickyHeaderTouchListener.setOnHeaderClickListener((header, position, headerId) -> onItemClick(header, position, headerId));
        recycleView.addOnItemTouchListener(stickyHeaderTouchListener);
    }

    private static void onItemClick(View view, int position, long id) {
        // Header taps are only logged.
        Log.i("touch", "onclick");
    }


    @Override
    public void update(int flag, Object... extra) {
        if (flag == EventKeys.DAY_SELECTED) { // 跳转到文章列表页面

            try {
                // A missing extra, or one of another type, throws here and is caught below, so the
                // event is dropped.
                DayTimeEntity dayTimeEntity = (DayTimeEntity) extra[0];
                if (topicEntity != null && dayTimeEntity != null && dayTimeEntity.day > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", topicEntity.id);
                    bundle.putBoolean("isContentArticle", false);
                    // month is zero-based, as its direct use with Calendar.MONTH shows, so the
                    // title adds one: month 0 appears as 1.
                    bundle.putString("title", dayTimeEntity.year + "." + (dayTimeEntity.month + 1) + "." + dayTimeEntity.day);

                    // Start of the selected day in the default time zone, as whole seconds.
                    // Milliseconds are left over from the current time but are dropped by dividing
                    // by 1000.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, dayTimeEntity.year);
                    calendar.set(Calendar.MONTH, dayTimeEntity.month);
                    calendar.set(Calendar.DATE, dayTimeEntity.day);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    bundle.putString("content_start_time", calendar.getTimeInMillis() / 1000 + "");


                    // Moves the same calendar to 23:59:59, so the start-to-end window covers the
                    // whole selected day.
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    calendar.set(Calendar.SECOND, 59);
                    bundle.putString("content_end_time", calendar.getTimeInMillis() / 1000 + "");
                    UrlRouter.route("wscn://qualeno.com/article-list", getContext(), bundle);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the registration made in doInitSubViews.
        LiveDataBus.getInstance().unregister(this);

    }
}
