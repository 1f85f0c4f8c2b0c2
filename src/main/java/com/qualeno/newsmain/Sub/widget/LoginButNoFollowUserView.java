/*
 * Shows recommended users to a logged-in user who follows nobody, in a pull-to-refresh list
 * without load-more paging. getData starts a RecommendUserRequest whose results go to
 * responseListener, which is built around this view. The package-private showFailedView and
 * showNoDataView put a reusable state view into the adapter and stop the refresh indicator. A
 * pull-to-refresh does not reload here; it only sends NO_FOLLOW_REFRESH, and the indicator stays
 * until refreshCompleted is called.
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
import android.widget.TextView;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.pulltorefresh.RefreshListener;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.event.EventCodes;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.helper.utils.navigation.ActivityNavigator;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.AddSubscriptionActivity;
import com.qualeno.newsmain.Sub.api.RecommendUserRequest;
import com.qualeno.newsmain.Sub.adapter.RecommendUserAdapter;
import com.qualeno.newsmain.Sub.model.follow.RecommendUserListEntity;
import com.qualeno.rpc.ResponseListener;

public class LoginButNoFollowUserView extends RelativeLayout implements RefreshListener {
    RecommendUserAdapter adapter;
    CustomRecycleView customRecycleView;
    PullToRefreshCustomRecyclerView ptrRecycleView;
    IconView findMore;
    private View loadError;
    View emptyView;

    /**
     * Field initializers run before any constructor body, so the listener already exists when init
     * runs; each view gets its own listener.
     */
    ResponseListener<RecommendUserListEntity> responseListener = new RecommendUserResponseListener(this);

    public LoginButNoFollowUserView(Context context) {
        super(context);
        // All three constructors finish with the same init, so the view is usable whichever way it
        // is created.
        init();
    }

    public LoginButNoFollowUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginButNoFollowUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.news_view_login_but_no_follow_user, this);
        ptrRecycleView = (PullToRefreshCustomRecyclerView) view.findViewById(R.id.recycleView);
        findMore = (IconView) view.findViewById(R.id.but_subscript_success);
        customRecycleView = ptrRecycleView.getCustomRecycleView();
        initData();
        initListener();
    }

    private void initListener() {
        findMore.setOnClickListener((view) -> {
            ActivityNavigator.startActivity((Activity) getContext(), AddSubscriptionActivity.class, null);
            EventTracker.onEvent(getContext(), "subscription_addpage");
        });
    }

    private void initData() {
        // Turns off endless mode, so the list never asks for further pages, unlike the
        // followed-feed view.
        customRecycleView.setIsEndless(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        customRecycleView.setLayoutManager(layoutManager);
        adapter = new RecommendUserAdapter();
        customRecycleView.setAdapter(adapter);
        ptrRecycleView.setCanRefresh(true);
        ptrRecycleView.setRefreshListener(this);
    }


    public void getData() {
        // Each call builds and starts a new request that reports to the same listener.
        new RecommendUserRequest(responseListener).start();
    }


    /**
     * Package-private and final, so it can be called from this package but not overridden.
     */
    final void showFailedView() {
        initFailedView();
        adapter.setStateView(loadError);
        adapter.showStateView();
        ptrRecycleView.refreshComplete();
    }


    private void initFailedView() {
        if (loadError == null) {
            // The inflated root is cast to ImageView; the base_load_error layout must therefore
            // have an ImageView as its root, or this throws ClassCastException.
            loadError = (ImageView) View.inflate(getContext(), R.layout.base_load_error, null);
            loadError.setVisibility(VISIBLE);
            loadError.setOnClickListener(new NoFollowRetryClickListener(this));
        }
    }

    final void showNoDataView() {
        // The empty view and its fixed message are created once; later calls only put it back into
        // the adapter's state slot.
        if (emptyView == null) {
            emptyView = View.inflate(getContext(), R.layout.load_empty, null);
            TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
            tv_empty.setText("暂时没有推荐用户");
            emptyView.setVisibility(VISIBLE);
        }
        adapter.setStateView(emptyView);
        adapter.showStateView();
        ptrRecycleView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        // No request starts here; reloading is left to whoever handles NO_FOLLOW_REFRESH, and that
        // handler must call refreshCompleted to stop the indicator.
        EventDispatcher.getInstance().sendEvent(EventCodes.NO_FOLLOW_REFRESH);
    }

    public void refreshCompleted() {
        ptrRecycleView.onRefreshComplete();
    }
}
