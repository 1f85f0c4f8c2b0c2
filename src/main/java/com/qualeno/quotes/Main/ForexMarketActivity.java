/*
 * Shows the detail screen for a forex-style quote. The symbol and "quotation_type" come from the
 * intent extras. doInitSubViews finds the views, loads the quote view and wires the clicks.
 * initData refreshes the presenter and applies the colour style. When showForex receives the
 * entity, it sets the title and builds two tabs, news and calendar, then tracks an analytics event
 * chosen by quotationType. The favorite flag links setFavorite to the notification click, as on
 * the A-share screen.
 */
package com.qualeno.quotes.Main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.caldatix.global.module.ModuleRegistry;
import com.qualeno.account.Manager.AccountManager;
import com.qualeno.baseui.adapter.TabFragmentPagerAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.PrefsUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.screenshot.ScreenshotUtils;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.quotes.Main.presenter.ForexMarketPresenter;
import com.qualeno.quotes.Main.view.ForexMarketView;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.Sub.fragment.ForexNewsFragment;
import com.qualeno.share.ShareCallback;
import com.qualeno.share.ShareContentBuilder;
import com.qualeno.share.ShareHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import wangyuwei.me.marketlibrary.entity.forex.ForexListEntity;
import wangyuwei.me.marketlibrary.ui.foreign.detail.ForexDetailView;
import wangyuwei.me.marketlibrary.ui.notification.LaunchNotification;

public class ForexMarketActivity extends BaseActivity
        implements ForexMarketView<ForexListEntity> {

    /**
     * These views have no binding annotations and are assigned through viewFinder in
     * doInitSubViews.
     */
    ForexDetailView forexView;
    AppBarLayout appBarLayout;
    TabLayout newsTabLayout;
    ViewPager viewPager;
    RelativeLayout shareView;
    TitleBar titleBar;
    /**
     * Assigned first in createForexPresenter and again in doInitSubViews, both times from the same
     * extras.
     */
    private String symbol;
    private TabFragmentPagerAdapter pagerAdapter;
    private RelativeLayout notificationView;
    private boolean favorite;
    /**
     * Chooses the analytics event in showForex; any value outside the four cases tracks nothing.
     */
    private String quotationType;

    @Override
    protected BasePresenter createPresenter() {
        return createForexPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);

        Bundle bundle = getIntent().getExtras();
        forexView = (ForexDetailView) viewFinder.findView(R.id.forex_view);
        titleBar = (TitleBar) viewFinder.findView(R.id.titlebar);
        newsTabLayout = (TabLayout) viewFinder.findView(R.id.news_tablayout);
        viewPager = (ViewPager) viewFinder.findView(R.id.view_pager);
        shareView = (RelativeLayout) viewFinder.findView(R.id.share);
        notificationView = (RelativeLayout) viewFinder.findView(R.id.notification);

        symbol = bundle.containsKey("symbol") ?
                bundle.getString("symbol") : bundle.getString("string");
        quotationType = bundle.getString("quotation_type");

        // The raw symbol is passed in, with no HS conversion as on the A-share screen.
        forexView.loadData(symbol);

        pagerAdapter = new TabFragmentPagerAdapter<>(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The title-bar button adds through the presenter, while notification clicks go to onClick
        // below.
        titleBar.setRightBtn2OnclickListener(this::onWatchlistBtnClick);
        forexView.setOnMarketClickListener(new ForexMarketClickListener(this));
        shareView.setOnClickListener(this::onShareClick);
        notificationView.setOnClickListener(this);
        titleBar.setBtn2TextSize(21);
    }

    /**
     * Calls the presenter directly, with no login check on this path.
     */
    final void onWatchlistBtnClick(View v) {
        ((ForexMarketPresenter)presenter).addToWatchlist();
    }

    /**
     * The share text takes the title bar's title, which showForex sets to name(symbol).
     */
    private void onShareClick(View v) {
        EventTracker.trackEvent(this, "quotation_self_detail_share");
        String desc = String.format("我正在看示例资讯的【%s】实时行情,快来关注下吧。", titleBar.getTitle());
        Bitmap screenShot = ScreenshotUtils.takeScreenshot(this);
        ShareHelper.share(this, new ShareContentBuilder().setImage(screenShot).setContent(desc).setTitle("示例资讯，最优秀的财经app，推荐给你。").build(), new ShareCallback());
    }

    /**
     * Also sets the symbol field as a side effect, because it runs from createPresenter before
     * doInitSubViews.
     */
    protected ForexMarketPresenter createForexPresenter() {
        Bundle bundle = getIntent().getExtras();
        symbol = bundle.containsKey("symbol") ?
                bundle.getString("symbol") : bundle.getString("string");
        return new ForexMarketPresenter(symbol);
    }

    @Override
    public void initData() {
        super.initData();

        ((ForexMarketPresenter)presenter).refresh();

        // Uses the same preference as the A-share screens but the forex styles: false selects
        // RedUpForexStyle, and true selects RedDownForexStyle.
        boolean isGreen = PrefsUtils.getBoolean("config", "isGreenColor", false);
        if (!isGreen) {
            forexView.setMarketAppearance(R.style.RedUpForexStyle);
        } else {
            forexView.setMarketAppearance(R.style.RedDownForexStyle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_activity_forex;
    }

    // The calendar fragment lives in another module and is looked up by key.
    private Fragment createCalendarFragment() {
        // Returns null when the "forexcalendarfragment" key is missing or instantiation fails.
        // Otherwise the fragment's arguments are a copy of the intent extras.
        HashMap<String, Class> modules = ModuleRegistry.getModules();
        if (modules.containsKey("forexcalendarfragment")) {
            Class fragmentClz = modules.get("forexcalendarfragment");
            try {
                Fragment fragment = (Fragment) fragmentClz.newInstance();
                Bundle args = new Bundle();
                Bundle origin = getIntent().getExtras();
                if (origin != null) {
                    args.putAll(origin);
                }
                fragment.setArguments(args);
                return fragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void setFavorite(boolean favorite) {
        if (favorite) {
            titleBar.setRightBtn2Text(R.string.icon_remove_symbol);
        } else {
            titleBar.setRightBtn2Text(R.string.icon_add_symbol);
        }
        this.favorite = favorite;
    }

    @Override
    public void onLoadFailed() {

    }

    public void showForex(ForexListEntity item) {
        // For example, a product name X with symbol EURUSD gives the title "X(EURUSD)".
        String title = String.format("%s(%s)", item.getProdName(), symbol);
        titleBar.setTitle(title);

        ForexNewsFragment newsFragment = new ForexNewsFragment();
        // The news fragment gets a copy of every intent extra, including "symbol" and
        // "quotation_type".
        Bundle args = new Bundle();
        Bundle origin = getIntent().getExtras();
        if (origin != null) {
            args.putAll(origin);
        }
        newsFragment.setArguments(args);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(newsFragment);
        fragments.add(createCalendarFragment());
        // The titles pair with the fragments by position: news first, calendar second.
        String[] titles = new String[]{"相关新闻", "财经日历"};
        pagerAdapter.setData(Arrays.asList(titles), fragments);


        // The tabs are linked here, after the adapter already has pages, and the tab listener is
        // added at the same point.
        newsTabLayout.setupWithViewPager(viewPager);
        newsTabLayout.addOnTabSelectedListener(new ForexTabSelectedListener(this));

        switch (quotationType) {
            case "forex":
                EventTracker.trackEvent(this, "quotation_forex_detail");
                break;
            case "commodity":
                EventTracker.trackEvent(this, "quotation_commodity_detail");
                break;
            case "bond":
                EventTracker.trackEvent(this, "quotation_bond_detail");
                break;
            case "cfdindice":
                EventTracker.trackEvent(this, "quotation_cfdindice_detail");
                break;
        }

    }

    @OnClick(R2.id.notification)
    @Override
    public void onClick(View v) {
        // Works like the A-share notification click, except that the add goes straight to the
        // presenter because login has already been checked. The toast still shows without waiting
        // for the result.
        if (v.getId() == R.id.notification) {
            if (AccountManager.getInstance().isLogin()) {
                // Setting a notification also adds the symbol to the watchlist.
                if (!favorite) {
                    favorite = !favorite;
                    titleBar.setRightBtn2Text(R.string.icon_remove_symbol);
                    ((ForexMarketPresenter) presenter).addToWatchlist();
                    ToastUtils.showToast("添加自选成功!");
                }
                LaunchNotification.launchNtf(this, symbol);
            } else {
                AccountManager.getInstance().ensureLogin(this, true, null);
            }
        }
    }

}
