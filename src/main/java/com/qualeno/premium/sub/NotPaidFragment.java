/*
 * Screen for a topic the user has not bought. The topic is read from the "address" argument, and
 * the header, discount and unsubscribe views are filled from it. The presenter then loads pages of
 * items, which come back through showItems, bindTabs and bindDistribution. ButterKnife binding in
 * doInitSubViews must come before doInitData, which uses those views to set the adapter and
 * listeners and to start loading. As the app bar scrolls, the title fades in over its first 50dp.
 */
package com.qualeno.premium.sub;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.preload.LoadMoreListener;
import com.qualeno.global.util.StickyHeaderTouchListener;
import com.qualeno.global.widget.UnSubscribeView;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.news.distribution.model.CheckDistributionEntity;
import com.qualeno.premium.PremiumConstants;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.cart.OrderNavigator;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.main.widget.PaidTopicDetailTopView;
import com.qualeno.premium.sub.adapter.TopicDetailAdapter;
import com.qualeno.premium.sub.anchor.AdapterItem;
import com.qualeno.premium.sub.anchor.TopicSubscriptionView;
import com.qualeno.premium.sub.channel2.TopicSubscriptionPresenter;
import com.qualeno.premium.sub.util.NewsShareHelper;
import com.qualeno.premium.sub.util.ReOrderHelper;
import com.qualeno.premium.sub.util.TabRecyclerSync;
import com.qualeno.premium.sub.widget.FullSubtractView;

import java.util.List;

@SuppressWarnings("ConstantConditions")
public class NotPaidFragment extends BaseFragment<TopicSubscriptionView, TopicSubscriptionPresenter> implements LoadMoreListener, TopicSubscriptionView {

    @BindView(R2.id.recycleView)
    PullToRefreshCustomRecyclerView ptrRecyclerView;
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R2.id.fullSubtract)
    FullSubtractView fullSubtractView;
    @BindView(R2.id.unSubscribe)
    UnSubscribeView unSubscribeLayout;
    CustomRecycleView recyclerView;
    TopicDetailEntity topicDetail;
    TopicDetailAdapter adapter;
    PaidTopicDetailTopView detailTopView;
    TabRecyclerSync topicTagHelper;
    private StickyRecyclerHeadersDecoration headersDecor;
    private StickyHeaderTouchListener headerTouchListener;
    /**
     * Counts how often the buy button has opened the price picker; purchase reads it to decide
     * whether to order directly.
     */
    int clickCount = 0;

    @Nullable
    @Override
    protected TopicSubscriptionPresenter doGetPresenter() {
        return createPresenter();
    }

    @OnClick(R2.id.icon_back)
    void responseToIconback() {
        getActivity().onBackPressed();
    }

    @Override
    public int doGetContentViewId() {
        Bundle bundle = getArguments();
        // topicDetail is also filled from "address" in createAdapter and createPresenter;
        // whichever runs first leaves it set for doInitSubViews, which reads its title and fields
        // without a null check.
        topicDetail = bundle.getParcelable("address");
        return R.layout.paid_fragment_not_paid;
    }

    private TopicDetailAdapter createAdapter() {
        topicDetail = getArguments().getParcelable("address");
        return new TopicDetailAdapter(topicDetail);
    }

    @Override
    protected View getRealContentView() {
        return this.viewManager.getWrapperView();
    }

    @Override
    public void doInitSubViews(View contentRootView) {
        super.doInitSubViews(contentRootView);
        ButterKnife.bind(this, contentRootView);

        // Pull-to-refresh is off, so new rows arrive only through the presenter's reload and
        // loadNextPage.
        ptrRecyclerView.setCanRefresh(false);
        recyclerView = ptrRecyclerView.getCustomRecycleView();
        // Reaching the end of the list calls onLoadMore, which asks the presenter for the next
        // page.
        recyclerView.setLoadMorePageListener(this);

        titleBar.setTitle(topicDetail.title);

        detailTopView = (PaidTopicDetailTopView) contentRootView.findViewById(R.id.detail_top_view);
        detailTopView.updateView(topicDetail);

        // Built from the whole root view; bindTabs later gives it the tab positions and names.
        topicTagHelper = new TabRecyclerSync(contentRootView);
        // onSpecClick is the callback, so the reorder prompt opens the same spec picker as the
        // header view.
        new ReOrderHelper().checkAndShowReOrder(topicDetail, this::onSpecClick,getFragmentManager());
    }

    private void onSpecClick(View v) {
        if (getContext()instanceof FragmentActivity) {
            detailTopView.responseSpecClick((FragmentActivity) getContext());
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        setupAdapter();
        fullSubtractView.bindData(topicDetail);
        unSubscribeLayout.addView(topicDetail.getUnsubscribeType());
        setupListeners();
        // reload fills the list through showItems, and checkDistribution answers through
        // bindDistribution.
        mPresenter.reload();
        mPresenter.checkDistribution(topicDetail.id, "topic");
    }

    private void setupAdapter() {
        adapter = createAdapter();
        // The list starts empty, and rows appear when the presenter calls showItems.
        adapter.setData(null);
        recyclerView.setAdapter(adapter);
    }

    private void setupStickyHeaders() {
        // Add the sticky headers decoration
        if (headersDecor != null) {
            recyclerView.removeItemDecoration(headersDecor);
            // The touch listener was built on the old decoration, so it is removed with it;
            // otherwise a stale listener would still answer header taps.
            recyclerView.removeOnItemTouchListener(headerTouchListener);
        }
        headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        // Each showItems replaces the previous decoration, so headers keep a single decoration.
        recyclerView.addItemDecoration(headersDecor);

        // Add touch listeners
        headerTouchListener = new StickyHeaderTouchListener(recyclerView, headersDecor, adapter);
        headerTouchListener.setOnHeaderClickListener((header, position, headerId) -> NotPaidFragment.onItemClick(header, position, headerId));
        recyclerView.addOnItemTouchListener(headerTouchListener);
    }

    private static void onItemClick(View view, int position, long id) {
        Log.i("touch", "onclick");
    }

    private void onShareClick(View v) {
        NewsShareHelper.shareTopic(topicDetail, (BaseActivity) getActivity());
    }

    protected void setupListeners() {
        titleBar.setRightBtn2OnclickListener(this::onShareClick);
        mAppBarLayout.addOnOffsetChangedListener(this::onAppBarOffset);

        // Only when the unsubscribe view has a view at index 4 does the buy button get a handler.
        TextView tv = (TextView) unSubscribeLayout.getView(4);
        if (tv != null) {
            tv.setOnClickListener(this::onBuyNowClick);
        }
    }

    private void onBuyNowClick(View v) {
        purchase();
        EventTracker.trackEvent(v.getContext(), "premium_bottom_subscription", "特辑详情页-底部栏-立即购买");
    }

    public void purchase() {
        // When requireLogin returns false nothing else runs, so clickCount does not rise.
        if (AccountManager.getInstance().requireLogin((Activity) getContext(), PremiumConstants.LOGIN_EXTRAS)) {
            //点第二次才弹出。否则先弹出价格选择。
            if (clickCount >= 1 && topicDetail != null && topicDetail.productEntities != null && topicDetail.productEntities.size() == 1) {
                // Example: the first tap raises clickCount from 0 to 1 and opens the picker. A
                // second tap with exactly one product skips the picker and orders the header
                // view's product. With two or more products, every tap opens the picker.
                OrderNavigator.openOrder(detailTopView.getProductEntity(), true, "");
            } else {
                if (getContext() instanceof FragmentActivity) {
                    // The count rises only when the context is a FragmentActivity, which is when
                    // the picker can actually be shown.
                    clickCount++;
                    detailTopView.responseSpecClick((FragmentActivity) getContext());
                }

            }

        }
    }

    private void onAppBarOffset(AppBarLayout appBarLayout, float offset) {
        try {
            // Example: if 50dp is 150px, an offset of -75px gives alpha 0.5; at -150px or beyond,
            // alpha is clamped to 1.
            float alpha = Math.abs(offset / DensityUtils.dip2px(50f));
            alpha = alpha >= 1 ? 1 : alpha;
            titleBar.setTitleAlpha(alpha);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected TopicSubscriptionPresenter createPresenter() {
        topicDetail = getArguments().getParcelable("address");
        return new TopicSubscriptionPresenter(topicDetail);
    }

    @Override
    public void onLoadMore(int lastPageNum) {
        // lastPageNum is not used; paging is left to the presenter's loadNextPage.
        mPresenter.loadNextPage();
    }

    @Override
    public void bindTabs(List<Integer> actionTabIndex, List<String> tabsName) {
        topicTagHelper.bindTabs(actionTabIndex, tabsName);
    }

    @Override
    public void bindDistribution(CheckDistributionEntity entity) {
        detailTopView.bindDistributionData(entity);
    }

    @Override
    public void showItems(List<AdapterItem> data) {
        // Covers items delivered before setupAdapter has run.
        if (adapter == null) {
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
        }
        adapter.setData(data);
        // Rebuilt after each data set, because the decoration and touch listener take the adapter.
        setupStickyHeaders();
    }

    @Override
    public void clearData() {
        // isAdded keeps callbacks from touching the list after the fragment has left its activity.
        if (isAdded() && adapter != null) {
            adapter.clearData();
        }
    }

    @Override
    public void setFooterHidden(boolean hidden) {
        if (isAdded()) {
            recyclerView.hideFooter(hidden);
        }
    }

    public boolean handleBackPress() {
        return detailTopView.onBackPress();
    }
}
