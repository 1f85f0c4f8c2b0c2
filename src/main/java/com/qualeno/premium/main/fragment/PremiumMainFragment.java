/*
 * Main premium screen that hosts a ViewPager of list pages and a shopping-cart badge. doInitData
 * builds the pager adapter, starts the presenter, triggers PremiumDataLoader and subscribes to
 * NotificationCenter events. update then uses those events to refresh the cart count and reload
 * data, and onDestroy unsubscribes. Page changes and cart taps are reported to EventTracker, and
 * resume and pause are forwarded to the page currently shown. A router can choose the starting
 * page through Inject.
 */
package com.qualeno.premium.main.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.router.IFragmentInject;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.BaseFragment2;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.notification.ManagerObserver;
import com.qualeno.helper.utils.notification.NotificationCenter;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.main.activity.ShoppingCartActivity;
import com.qualeno.premium.main.presenter.PremiumDataLoader;
import com.qualeno.premium.main.presenter.PremiumMainPresenter;
import com.qualeno.premium.sub.PremiumListFragment;

import java.util.ArrayList;
import java.util.List;

public class PremiumMainFragment extends BaseFragment2<PremiumMainPresenter> implements IFragmentInject, ManagerObserver {

    @BindView(R2.id.vp_premium_main)
    ViewPager mViewPager;
    @BindView(R2.id.tvCartNum)
    TextView tvCartNum;

    /**
     * These titles are indexed by pager position for tracking only, so any position beyond the
     * third entry would throw in trackTabSelected.
     */
    private String[] tabTitles = new String[]{
            ResourceUtils.getString(ResourceIds.StringRes.premium_premium),
            ResourceUtils.getString(ResourceIds.StringRes.premium_already_bought),
            ResourceUtils.getString(ResourceIds.StringRes.premium_life)
    };

    private BaseFragmentAdapter pagerAdapter;

    List<BaseFragment> fragments;
    List<String> titles;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can supply a different presenter by overriding
        // that one method.
        return newPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return ResourceIds.Layout.paid_fragment_main;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this, view);
        // With state saving off, the pager does not restore its own page on recreation. It starts
        // from its default page unless Inject or refreshData moves it.
        mViewPager.setSaveEnabled(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                trackTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Refreshing jumps back to the first page and reloads its list. The cast assumes that page
        // 0 is a PremiumListFragment, which doInitData sets up.
        mViewPager.setCurrentItem(0);
        ((PremiumListFragment) pagerAdapter.getItem(0)).refreshList();
    }

    private void trackTabSelected(int position){
        EventTracker.track(getActivity(),"worthy_tabs",tabTitles[position]);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        pagerAdapter = new BaseFragmentAdapter(getFragmentManager());
        presenter.start();
        mViewPager.setAdapter(pagerAdapter);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        PremiumListFragment premiumFragment = new PremiumListFragment();

        fragments.add(premiumFragment);
        titles.add(ResourceUtils.getString(ResourceIds.StringRes.premium_premium));
        titles.add(ResourceUtils.getString(ResourceIds.StringRes.premium_already_bought));
        titles.add(ResourceUtils.getString(ResourceIds.StringRes.premium_life));
        pagerAdapter.configData(titles, fragments);

        // The first page is tracked by hand because onPageSelected does not fire for the page
        // shown initially.
        trackTabSelected(0);

        loadData();

        // This registration pairs with the unregister call in onDestroy, and update receives both
        // registered event types.
        NotificationCenter.getInstance().register(this,new int[]{EventKeys.CART_CHANGED,6100});

    }

    @Override
    public void update(int eventType, Object... object) {
        if (eventType == EventKeys.CART_CHANGED) {
            // An empty payload leaves the badge untouched, and a non-Integer first value counts as
            // 0. For example, a payload of 3 shows "3", while 0 or a negative count hides the
            // badge.
            if (object != null && object.length > 0) {
                int num = 0;
                if (object[0] instanceof Integer) {
                    num = (int) object[0];
                }

                tvCartNum.setText(String.valueOf(num));
                tvCartNum.setVisibility(num <= 0 ? View.GONE : View.VISIBLE);
            }

        }

        // This check runs for every event. A logged-out user always ends with the badge hidden,
        // even right after a cart change made it visible, and the other event reloads data only
        // while the user is logged in.
        if (!AccountManager.getInstance().isLogin()) {
            tvCartNum.setVisibility(View.GONE);
        }else if(eventType == 6100){
            loadData();
        }


    }

    private void loadData(){
        PremiumDataLoader.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.getInstance().unregister(this);
    }

    protected PremiumMainPresenter newPresenter() {
        return new PremiumMainPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The null checks cover calls made before doInitData or after unbind has cleared the
            // pager. Any exception thrown by the child page is printed and swallowed, so the
            // host's own lifecycle continues.
            boolean resume = pagerAdapter != null & mViewPager != null;
            if (resume) {
                pagerAdapter.getItem(mViewPager.getCurrentItem()).onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            boolean pause = pagerAdapter != null & mViewPager != null;
            if (pause) {
                pagerAdapter.getItem(mViewPager.getCurrentItem()).onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Inject(Bundle bundle) {
        // A missing fragmentIndex reads as 0, which selects the first page.
        int fragmentIndex = bundle.getInt("fragmentIndex");
        mViewPager.setCurrentItem(fragmentIndex);
    }

    @OnClick(R2.id.ivShoppingCart)
    public void shoppingCart() {
        EventTracker.track(getActivity(), "worthy_cart");
        // The tap is tracked even when checkLogin returns false, and the cart screen opens only
        // for a logged-in user.
        if (AccountManager.getInstance().checkLogin(getActivity(), true, null)) {
            ActivityNavigator.start(getActivity(), ShoppingCartActivity.class);
        }
    }
}
