/*
 * Topic screen with three tabs, newest, catalog and brief, under a collapsing header. The topic
 * comes from the "address" argument, and one bundle holding it and its id goes to every tab.
 * doInitData binds the discount view, listeners, tabs and a distribution badge, then asks the
 * presenter for the topic's audio. Only when bindAudioList receives that audio are the unsubscribe
 * bar and its buy handler built. The buy button opens the price picker first and orders directly
 * only on a later tap when there is exactly one product.
 */
package com.qualeno.premium.sub;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.obvilin.library.TabLayout;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.widget.UnSubscribeView;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.news.distribution.widget.DistributionView;
import com.qualeno.podcast.model.PremiumAudioListEntity;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.cart.OrderNavigator;
import com.qualeno.premium.main.util.DistributionConverter;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.main.widget.PaidTopicDetailTopView;
import com.qualeno.premium.sub.adapter.PaidIntroduceFragment;
import com.qualeno.premium.sub.channel2.PremiumAudioPresenter;
import com.qualeno.premium.sub.util.NewsShareHelper;
import com.qualeno.premium.sub.widget.FullSubtractView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
public class PaidSubscriptionFragment extends BaseFragment<PaidSubscriptionFragment, PremiumAudioPresenter> {

    @BindView(R2.id.unSubscribe)
    UnSubscribeView unSubscribeView;
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewpager)
    ViewPager viewpager;
    @BindView(R2.id.detail_top_view)
    PaidTopicDetailTopView detailTopView;
    @BindView(R2.id.fullSubtract)
    FullSubtractView fullSubtractView;
    @BindView(R2.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    TopicDetailEntity topicDetail;
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    LinearLayout distributionContainer;
    /**
     * Counts how often the buy button has opened the price picker; onBuyClick reads it.
     */
    int clickCount = 0;

    @Nullable
    @Override
    protected PremiumAudioPresenter doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_view_subscription;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getWrapperView();
    }

    @Override
    public void doInitSubViews(View contentRootView) {
        super.doInitSubViews(contentRootView);
        ButterKnife.bind(this, contentRootView);
        // With three tabs, a limit of 3 keeps every tab fragment alive while the user switches
        // tabs.
        viewpager.setOffscreenPageLimit(3);
        // topicDetail is read here, during view setup, before doInitData uses it.
        loadArguments();


    }

    protected PremiumAudioPresenter createPresenter() {
        // This presenter takes no arguments; the topic id is passed to loadAudio instead.
        return new PremiumAudioPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        fullSubtractView.bindData(topicDetail);
        setupListeners();
        setupViewPager();
        setupDistribution();
        mPresenter.loadAudio(topicDetail.id);
    }

    private void setupViewPager() {
        List<Fragment> mFragmentList = new ArrayList<>();
        Bundle bundle = new Bundle();
        // One bundle is shared by all three tabs and carries both the id and the whole topic.
        bundle.putString("id", topicDetail.id);
        bundle.putParcelable("address",topicDetail);
        TopicDetailFragment topicDetailFragment = new TopicDetailFragment();
        topicDetailFragment.setArguments(bundle);
        mFragmentList.add(topicDetailFragment);
        PaidDirectoryFragment catalogueFragment = new PaidDirectoryFragment();
        catalogueFragment.setArguments(bundle);
        mFragmentList.add(catalogueFragment);
        PaidIntroduceFragment lessonFragment = new PaidIntroduceFragment();
        lessonFragment.setArguments(bundle);
        mFragmentList.add(lessonFragment);
        String[] titles = new String[]{
                ResourceUtils.getString(R.string.premium_newest),
                ResourceUtils.getString(R.string.premium_catalog),
                ResourceUtils.getString(R.string.premium_brief)};
        // Uses the child fragment manager, so the tab fragments belong to this fragment.
        BaseFragmentAdapter<Fragment> mViewPagerAdapter = new BaseFragmentAdapter<>(getChildFragmentManager());
        viewpager.setAdapter(mViewPagerAdapter);
        // The titles are listed in the same order as mFragmentList: newest, catalog, brief.
        mViewPagerAdapter.configData(Arrays.asList(titles), mFragmentList);
        // Tabs are built from the pager after its adapter has been set.
        tabLayout.setupWithViewPager(viewpager);
    }

    private void loadArguments() {
        topicDetail = getArguments().getParcelable("address");
        if (topicDetail != null) {
            detailTopView.updateView(topicDetail);
            titleBar.setTitle(topicDetail.title);
        }
    }

    private void onShareClick(View v) {
        NewsShareHelper.shareTopic(topicDetail, (BaseActivity) getActivity());
    }

    private void setupListeners() {
        titleBar.setRightBtn2OnclickListener(this::onShareClick);
        titleBar.setIconBackOnclickListener(this::onIconBackClick);
        mAppBarLayout.addOnOffsetChangedListener(this::onAppBarOffset);
    }

    private void onIconBackClick(View v) {
        getActivity().onBackPressed();
    }

    public boolean handleBackPress() {
        return detailTopView.onBackPress();
    }

    public void setupDistribution() {
        // Without a product, no badge is added and the title bar margins stay as they were.
        if (topicDetail.product == null) {
            return;
        }

        // The null check means a repeat call only reapplies the margins instead of adding a second
        // badge.
        if (distributionContainer == null) {
            distributionContainer = new LinearLayout(getContext());
            distributionContainer.setGravity(Gravity.CENTER);
            int pad = DensityUtils.dip2px(10f);
            // Example: 10dp of horizontal padding gives 5dp of vertical padding.
            distributionContainer.setPadding(pad, pad / 2, pad, pad / 2);

            DistributionView distributionView = new DistributionView(getContext());
            distributionView.setDetailEntity(DistributionConverter.convert(topicDetail));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(27f));
            distributionContainer.addView(distributionView, layoutParams);

            LinearLayout.LayoutParams distributionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Inserted at child index 3 of the title bar's button row rather than added at the
            // end.
            titleBar.btnParent.addView(distributionContainer, 3, distributionLayoutParams);

            // The badge checks distribution for the topic itself, whereas NotPaidFragment goes
            // through its presenter.
            distributionView.checkDistribution(topicDetail.id, "topic");
        }
        titleBar.setToolbarMargin(DensityUtils.dip2px(85f), DensityUtils.dip2px(85f));
    }

    private void onAppBarOffset(AppBarLayout appBarLayout, float offset) {
        try {
            float alpha = Math.abs(offset / DensityUtils.dip2px(50f));
            alpha = alpha >= 1 ? 1 : alpha;
            // Example: if 50dp is 150px, an offset of -100px gives alpha about 0.67; past -150px
            // it stays at 1.
            titleBar.setTitleAlpha(alpha);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindAudioList(PremiumAudioListEntity listEntity) {
        // The audio list is stored before getUnsubscribeType reads the topic, so the bar is built
        // from the updated topic.
        topicDetail.listEntity = listEntity;
        // audio进来后刷新
        unSubscribeView.addView(topicDetail.getUnsubscribeType());
        bindUnsubscribeClick();

    }

    private void bindUnsubscribeClick() {
        // A new listener replaces the one set by an earlier audio load; without a view at index 4,
        // the buy button gets none.
        TextView tv = (TextView) unSubscribeView.getView(4);
        if (tv != null) {
            tv.setOnClickListener(this::onBuyClick);
        }

    }

    private void onBuyClick(View v) {
        //点第二次才弹出。否则先弹出价格选择。
        if (clickCount >= 1 && topicDetail != null && topicDetail.productEntities.size() == 1) {
            // Login is checked only on this direct-order path; opening the picker needs no login.
            if (AccountManager.getInstance().checkLogin(getContext(), true, null)) {
                OrderNavigator.openOrder(detailTopView.getProductEntity(), true, "");
            }
        } else {
            if (getContext()instanceof FragmentActivity) {
                clickCount++;
                detailTopView.responseSpecClick((FragmentActivity) getContext());
            }
        }
        // Tracked on every tap, whichever branch ran.
        EventTracker.trackEvent(v.getContext(), "premium_bottom_subscription", "特辑详情页-底部栏-立即购买");
    }
}
