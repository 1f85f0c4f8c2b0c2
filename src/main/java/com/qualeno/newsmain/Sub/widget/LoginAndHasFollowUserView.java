/*
 * Shows the feed of followed content inside a pull-to-refresh list for a logged-in user who
 * follows others. Pull-to-refresh, load-more and getData all call FollowFeedPresenter2.loadData,
 * with true for a fresh load and false for the next page. The presenter reports back through the
 * FollowFeedView methods: loadSuccess fills the adapter, loadFailed shows a reusable error image,
 * and showNoDataView only broadcasts an event. A "find more" button opens AddSubscriptionActivity
 * and records an analytics event.
 */
package com.qualeno.newsmain.Sub.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.loadmore.LoadMoreListener;
import com.qualeno.baseui.widget.pulltorefresh.RefreshListener;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.event.EventCodes;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.helper.utils.navigation.ActivityNavigator;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.AddSubscriptionActivity;
import com.qualeno.newsmain.Sub.adapter.FollowFeedAdapter;
import com.qualeno.newsmain.Sub.presenter.FollowFeedPresenter2;
import com.qualeno.newsmain.Sub.view.FollowFeedView;
import com.qualeno.newsmain.Sub.model.follow.FollowFeedEntity;

import java.util.List;

public class LoginAndHasFollowUserView extends RelativeLayout implements LoadMoreListener, RefreshListener, FollowFeedView<FollowFeedEntity> {
    IconView findMore;
    ImageView loadError;
    CustomRecycleView recyclerView;
    PullToRefreshCustomRecyclerView mPullToRefreshLayout;
    FollowFeedAdapter adapter;
    FollowFeedPresenter2 followFeedPresenter;

    public LoginAndHasFollowUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the only constructor, so the view is built with attributes, for example from a
        // layout.
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.news_fragment_personal_feeds, this);
        mPullToRefreshLayout = (PullToRefreshCustomRecyclerView) view.findViewById(R.id.mPullToRefreshLayout);
        findMore = (IconView) view.findViewById(R.id.but_subscript_success);
        // The presenter is created before initView, so at this point recyclerView and adapter are
        // still null.
        followFeedPresenter = new FollowFeedPresenter2(this, mPullToRefreshLayout);
        initView();
        initListener();
    }

    private void initListener() {
        findMore.setOnClickListener((view) -> {
            // The cast requires the host context to be an Activity; any other context throws
            // ClassCastException on click.
            ActivityNavigator.startActivity((Activity) getContext(), AddSubscriptionActivity.class, null);
            EventTracker.onEvent(getContext(), "subscription_addpage");
        });
    }

    public void initView() {
        adapter = new FollowFeedAdapter();
        recyclerView = mPullToRefreshLayout.getCustomRecycleView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Raises the recycled-holder cap for view type 50 to 50, instead of the default of 5 per
        // type.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(50, 50);
        recyclerView.setAdapter(adapter);
        mPullToRefreshLayout.setCanRefresh(true);
        recyclerView.setLoadMorePageListener(this);
        mPullToRefreshLayout.setRefreshListener(this);
    }

    @Override
    public void onLoadMore(int currentSize) {
        // currentSize is not used; false asks the presenter for a follow-on page rather than a
        // reload.
        followFeedPresenter.loadData(false);
    }

    @Override
    public void onRefresh() {
        followFeedPresenter.loadData(true);
    }

    @Override
    public void loadSuccess(List<FollowFeedEntity> model, boolean isRefresh) {
        // After a refresh, endless loading is turned off and the footer is hidden; after a
        // load-more page, both are turned back on.
        if (isRefresh) {
            recyclerView.setIsEndless(false);
            recyclerView.hideFooter(true);
        } else {
            recyclerView.setIsEndless(true);
            recyclerView.hideFooter(false);
        }
        mPullToRefreshLayout.refreshComplete();
        // Passes the presenter's list to the adapter, then redraws the whole list, because only
        // notifyDataSetChanged is used.
        adapter.setData(model);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoDataView() {
        // This view shows no empty UI of its own; handling the empty case is left to whatever
        // listens for FOLLOW_FEED_NO_DATA.
        EventDispatcher.getInstance().sendEvent(EventCodes.FOLLOW_FEED_NO_DATA);
    }

    @Override
    public void loadFailed() {
        // The error image is put in the adapter's state slot. Refreshing and load-more paging then
        // stop, so no further page is requested until a new load succeeds.
        initFailedView();
        adapter.setStateView(loadError);
        adapter.showStateView();
        mPullToRefreshLayout.refreshComplete();
        recyclerView.setIsEndless(false);
        recyclerView.hideFooter(true);
    }

    private void initFailedView() {
        // Inflated once and reused on every later failure, so the click listener is attached only
        // once.
        if (loadError == null) {
            loadError = (ImageView) View.inflate(getContext(), R.layout.base_load_error, null);
            loadError.setVisibility(VISIBLE);
            loadError.setOnClickListener(new FailedRetryClickListener(this));
        }
    }

    public void getData() {
        // Same request as a pull-to-refresh: a fresh load, not a next page.
        followFeedPresenter.loadData(true);
    }
}
