/*
 * Shows the feed of updates from followed accounts, with a top view whose two buttons open the
 * recommendation list and the add-subscription screen. Loading depends on sign-in state. A
 * signed-in user gets cached or refreshed data and can pull to refresh. A signed-out user sees an
 * emptied list with refresh turned off. It listens on the LiveDataBus for event 6100 and repeats
 * that sign-in check each time the event fires.
 */
package com.qualeno.follow.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.follow.R;
import com.qualeno.follow.R2;
import com.qualeno.follow.adapter.FollowFeedAdapter;
import com.qualeno.follow.model.FollowEntity;
import com.qualeno.follow.presenter.FollowListPresenter;
import com.qualeno.follow.widget.MobileAndWeiboView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.taotie.annotation.PageAnnotation;

import java.util.ArrayList;

@PageAnnotation(path = "wscn://qualeno.com/followee-updates", type = "newsType")
public class NewsFollowFeedFragment extends BaseRecycleFragment<FollowEntity, ListDataView<FollowEntity>, FollowListPresenter> implements UpdateListener, ListDataView<FollowEntity> {

    @BindView(R2.id.topView)
    MobileAndWeiboView topView;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.follow_fragment_follow;
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new FollowFeedAdapter();
    }

    protected FollowListPresenter createPresenter() {
        return new FollowListPresenter();
    }

    @Override
    public void doInitSubViews(View sub) {
        super.doInitSubViews(sub);
        // Binding uses the passed root view, and topView must be bound before bindTopViewListeners
        // reads its children.
        ButterKnife.bind(this, sub);
        // This registration is removed in onDestroy, not in onDestroyView.
        LiveDataBus.getInstance().register(this, new int[]{6100});
        DividerItemDecoration itemDecoration = new DividerItemDecoration(1, 1, ContextCompat.getColor(getActivity(), R.color.day_mode_divider_color), 0);
        recycleView.addItemDecoration(itemDecoration);
        bindTopViewListeners();
        // Pull-to-refresh is allowed only for a signed-in user, which matches what doInitData
        // loads.
        if (AccountManager.getInstance().isLogin()) {
            ptrRecyclerView.setCanRefresh(true);
        } else {
            ptrRecyclerView.setCanRefresh(false);
        }
        viewManager.setOnRetryClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View sender) {
        ((FollowListPresenter) mPresenter).requestFollows(true);
    }

    private void bindTopViewListeners() {
        topView.mobile.setOnClickListener(this::onMobileClicked);
        topView.weibo.setOnClickListener(this::onWeiboClicked);
    }

    private void onMobileClicked(View sender) {
        ActivityNavigator.start(getActivity(), SelectRecommendActivity.class);
    }

    private void onWeiboClicked(View sender) {
        ActivityNavigator.start(getActivity(), AddSubscriptionActivity.class);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.follow_no_concern_for_the_moment));
        // The empty-state button opens the add-subscription screen through openAddSubscription.
        recycleView.setEmptyBtn(0, ResourceUtils.getString(R.string.follow_learn_a_thing_to_pay_attention_to), this::onEmptyButtonClicked);
        try {
            if (AccountManager.getInstance().isLogin()) {
                ((FollowListPresenter) mPresenter).loadCachedOrRefresh();
            } else {
                if (adapter == null) {
                    doInitAdapter();
                }
                // A signed-out user gets an empty list, so the empty text and button appear
                // instead of feed items.
                adapter.setData(new ArrayList());
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception while loading is printed and swallowed, and the list stays as it was.
            e.printStackTrace();
        }
    }

    private void onEmptyButtonClicked(View sender) {
        openAddSubscription();
    }

    private void openAddSubscription() {
        ActivityNavigator.start(getActivity(), AddSubscriptionActivity.class);
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((FollowListPresenter) mPresenter).requestFollows(false);
    }

    @Override
    public void onRefresh() {
        ((FollowListPresenter) mPresenter).requestFollows(true);
    }

    @Override
    public void update(int id, Object... data) {
        try {
            // Each event checks sign-in again. When signed in, refresh is enabled and data
            // reloads. When signed out, refresh is disabled and the list is cleared, but only if
            // an adapter already exists.
            if (AccountManager.getInstance().isLogin()) {
                ptrRecyclerView.setCanRefresh(true);
                ((FollowListPresenter) mPresenter).loadCachedOrRefresh();
            } else {
                if (adapter != null) {
                    ptrRecyclerView.setCanRefresh(false);
                    adapter.setData(new ArrayList());
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveDataBus.getInstance().unregister(this);
    }
}
