/*
 * Shows the live detail screen for one A-share security or index. The symbol comes from the intent
 * extras, under "symbol" or else "string". The presenter is built from those extras. initData then
 * sets the symbol field, asks the presenter to refresh and loads the quote view. When showStock
 * receives the entity, it sets the title, hides the trade buttons for an index and fills the pager
 * with news-style tabs, plus a fund-flow tab for other types. The favorite flag is shared between
 * setFavorite and the notification click, and it decides which watchlist icon the title bar shows.
 */
package com.qualeno.quotes.Main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldatix.global.module.ModuleRegistry;
import com.qualeno.account.Manager.AccountManager;
import com.qualeno.baseui.adapter.TabFragmentPagerAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.PrefsUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.router.ActivityNavigator;
import com.qualeno.helper.utils.screenshot.ScreenshotUtils;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.quotes.Main.presenter.AMarketPresenter;
import com.qualeno.quotes.Main.view.StockMarketView;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.Sub.fragment.MarketFundFlowFragment;
import com.qualeno.quotes.Sub.fragment.MarketNewsFragment;
import com.qualeno.share.ShareCallback;
import com.qualeno.share.ShareContentBuilder;
import com.qualeno.share.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.wangyuwei.thoth.ui.activity.ThothBlankActivity;

import wangyuwei.me.marketlibrary.data.common.SecuritiesType;
import wangyuwei.me.marketlibrary.data.model.HSStockEntity;
import wangyuwei.me.marketlibrary.data.utils.HSNameHelper;
import wangyuwei.me.marketlibrary.ui.national.detail.ADetailView;
import wangyuwei.me.marketlibrary.ui.notification.LaunchNotification;

public class AMarketActivity extends BaseActivity
        implements StockMarketView<HSStockEntity> {
    /**
     * Quote chart and detail view, bound by ButterKnife in doInitSubViews and filled in initData
     * with the converted symbol.
     */
    @BindView(R2.id.marketview)
    ADetailView aMarketView;
    @BindView(R2.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.collapse_toolbar)
    CollapsingToolbarLayout collapseToolbar;
    @BindView(R2.id.news_tablayout)
    TabLayout newsTabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.share)
    RelativeLayout share;
    @BindView(R2.id.titlebar)
    TitleBar titleBar;

    TextView buyBtn, saleBtn;
    @BindView(R2.id.notification)
    RelativeLayout notification;
    @BindView(R2.id.content)
    TextView content;
    /**
     * Null until initData runs. After that it is used by the trade buttons, the tab arguments, the
     * title and the notification screen.
     */
    private String symbol;
    /**
     * Created empty in doInitSubViews; setupNewsTabs later gives it titles and fragments.
     */
    private TabFragmentPagerAdapter pagerAdapter;
    private List<String> tabTitles;
    /**
     * Mirrors whether the symbol is in the watchlist. setFavorite writes it, and the notification
     * click also sets it to true before the presenter has confirmed.
     */
    private boolean favorite;
    @Override
    protected BasePresenter createPresenter() {
        // Because createMarketPresenter is protected and not final, a subclass can supply a
        // different presenter through it.
        return createMarketPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_activity_a_market;
    }

    protected AMarketPresenter createMarketPresenter() {
        // Assumes the intent has extras. If the "symbol" key is absent, the "string" key is read
        // instead, and initData repeats the same lookup for the field.
        Bundle bundle = getIntent().getExtras();
        String code = bundle.containsKey("symbol") ?
                bundle.getString("symbol") : bundle.getString("string");
        return new AMarketPresenter(code);
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);

        // Must run before the bound fields below are used; otherwise viewPager, newsTabLayout and
        // titleBar are still null.
        ButterKnife.bind(this);

        // The pager and tab layout are linked while the adapter is still empty; pages arrive later
        // in setupNewsTabs.
        pagerAdapter = new TabFragmentPagerAdapter<>(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 on each side covers every page the adapter can hold (at most four tabs), so
        // switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(4);
        newsTabLayout.setupWithViewPager(viewPager);

        // These buttons are in the layout but not annotated, so they are looked up here after
        // binding.
        buyBtn = (TextView) findViewById(R.id.buyBtn);
        buyBtn.setOnClickListener(this::openBuyTrade);

        saleBtn = (TextView) findViewById(R.id.saleBtn);
        saleBtn.setOnClickListener(this::openSellTrade);
        titleBar.setRightBtn2OnclickListener(this::onQuickAddClick);
        titleBar.setBtn2TextSize(21);
    }

    /**
     * Opens the trade screen with extra_type 1 and the symbol in HS form. The extra_trade_type
     * value 0 marks a buy; openSellTrade is identical except that it sends 1.
     */
    final void openBuyTrade(View v) {

        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", 1);
        bundle.putString("extra_trade_symbol", wangyuwei.me.marketlibrary.data.utils.HSNameHelper.transferToHS(symbol));
        bundle.putInt("extra_trade_type", 0);

        ActivityNavigator.startActivityWithExtras(this, ThothBlankActivity.class, bundle);
    }

    private void openSellTrade(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", 1);
        bundle.putString("extra_trade_symbol", wangyuwei.me.marketlibrary.data.utils.HSNameHelper.transferToHS(symbol));
        bundle.putInt("extra_trade_type", 1);
        ActivityNavigator.startActivityWithExtras(this, ThothBlankActivity.class, bundle);
    }

    private void onQuickAddClick(View v) {
        requireLoginToAddSymbol();
    }

    /**
     * The presenter is asked to add the symbol only when ensureLogin returns true; otherwise this
     * click adds nothing.
     */
    private void requireLoginToAddSymbol() {
        if (AccountManager.getInstance().ensureLogin(this, true, null)) {
            ((AMarketPresenter) presenter).addToWatchlist();
        }
    }


    @Override
    public void initData() {
        super.initData();

        // Sets the symbol field from the same keys and fallback that createMarketPresenter used
        // for the presenter.
        Bundle bundle = getIntent().getExtras();
        symbol = bundle.containsKey("symbol") ?
                bundle.getString("symbol") : bundle.getString("string");

        ((AMarketPresenter) presenter).refresh();
        // The view gets the symbol after transferFromHS converts it, while the title and trade
        // extras use transferToHS.
        aMarketView.loadData(HSNameHelper.transferFromHS(symbol));
        aMarketView.setOnMarketClickListener(new MarketClickListener(this));

        // Reads "isGreenColor" from the "config" preferences, defaulting to false. False selects
        // RedUpMarketStyle and true selects RedDownMarketStyle.
        boolean isGreen = PrefsUtils.getBoolean("config", "isGreenColor", false);
        if (!isGreen) {
            aMarketView.setMarketAppearance(R.style.RedUpMarketStyle);
        } else {
            aMarketView.setMarketAppearance(R.style.RedDownMarketStyle);
        }
    }

    @Override
    public void setFavorite(boolean favorite) {
        // Swaps the second right button between the remove and add icons and stores the state that
        // the notification click checks.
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

    /**
     * For an INDEX the buy and sell buttons are hidden and the index event is tracked; every other
     * type tracks the A-share event. Any exception is printed and swallowed, which leaves the
     * title and tabs unset.
     */
    public void showStock(HSStockEntity item) {
        try {
            if (item.getSecurities_type() == SecuritiesType.INDEX) {
                saleBtn.setVisibility(View.GONE);
                buyBtn.setVisibility(View.GONE);
                EventTracker.trackEvent(this, "quotation_indices_detail");
            } else {
                EventTracker.trackEvent(this, "quotation_Ashares_detail");
            }
            // The title takes the form name(code), for example a product name X with symbol S
            // becomes "X(" + transferToHS(S) + ")".
            String title = String.format("%s(%s)", item.getProd_name(), HSNameHelper.transferToHS(symbol));
            titleBar.setTitle(title);
            setupNewsTabs(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tab pages in order. The first two news fragments get cids 1000002 and 1000003,
     * and the third gets 1000001. Each receives a copy of the intent extras plus its cid, the
     * symbol and an empty-state text.
     */
    private void setupNewsTabs(HSStockEntity entity) {
        Bundle bundle = getIntent().getExtras();
        List<Fragment> fragments = new ArrayList<>();

        int cid = 1000002;
        String[] emptyStrings = new String[]{"暂无相关新闻", "暂无相关公告", "暂无相关研报"};

        // Trace: index 0 gives cid "1000002" with emptyStrings[0], index 1 gives "1000003" with
        // emptyStrings[1], and cid ends at 1000004, which is not used.
        for (int index = 0; index < 2; index++) {
            // Copying the extras gives each fragment its own argument bundle, so the keys written
            // here do not leak between fragments.
            Bundle args = new Bundle(bundle);
            args.putString("cid", "" + cid);
            args.putString("symbol", symbol);
            args.putString("emptyString", emptyStrings[index]);
            cid++;
            MarketNewsFragment fragment = new MarketNewsFragment();
            // Only these two fragments get stock mode set, and only when the type is STOCK; the
            // third fragment keeps its default.
            fragment.setStockMode(entity.getSecurities_type() == SecuritiesType.STOCK);
            fragment.setArguments(args);
            fragments.add(fragment);
        }

        Bundle args = new Bundle(bundle);
        args.putString("cid", "1000001");
        args.putString("symbol", symbol);
        args.putString("emptyString", emptyStrings[2]);

        MarketNewsFragment fragment = new MarketNewsFragment();
        fragment.setArguments(args);
        fragments.add(fragment);

        // The title order must match the fragments list, because the adapter pairs them by
        // position.
        tabTitles = new ArrayList<>();
        tabTitles.add("新闻");
        tabTitles.add("公告");
        tabTitles.add("研报");

        pagerAdapter.setData(tabTitles, fragments);

        // Types other than INDEX and FUND get a fourth fund-flow page. setData is called again
        // with the same two lists, which now hold four entries each.
        if (entity.getSecurities_type() != SecuritiesType.INDEX && entity.getSecurities_type() !=
                SecuritiesType.FUND) {
            final MarketFundFlowFragment aFragment = new MarketFundFlowFragment();
            Bundle bundle1 = new Bundle(bundle);
            bundle1.putString("symbol", symbol);
            aFragment.setArguments(bundle1);
            fragments.add(aFragment);
            tabTitles.add("资金流向");
            pagerAdapter.setData(tabTitles, fragments);
        }

        // Tab selections go to NewsTabSelectedListener, which gets this activity and the entity.
        newsTabLayout.addOnTabSelectedListener(new NewsTabSelectedListener(this,entity));
    }


    // The calendar fragment lives in another module and is looked up by key.
    private Fragment createCalendarFragment() {
        // Returns null when the registry has no "forexcalendarfragment" entry, or when the
        // no-argument instantiation or the cast fails. Otherwise the fragment gets a copy of all
        // intent extras.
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


    /**
     * ButterKnife routes clicks on both ids to this method, and it branches on the view id.
     */
    @OnClick({R2.id.share, R2.id.notification})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            EventTracker.trackEvent(this, "quotation_self_detail_share");
            // The share text uses the current text of the content view and is sent with a
            // screenshot of this activity.
            String desc = String.format("我正在看示例资讯的【%s】实时行情,快来关注下吧。", content.getText().toString());
            Bitmap screenShot = ScreenshotUtils.takeScreenshot(this);
            ShareHelper.share(this, new ShareContentBuilder().setImage(screenShot).setContent(desc).setTitle("示例资讯，最优秀的财经app，推荐给你。").build(), new ShareCallback());
        } else if (v.getId() == R.id.notification) {
            // When logged in, a non-favorite symbol is first marked and its icon flipped. It is
            // then added through requireLoginToAddSymbol, which checks login again, and the toast
            // shows at once without waiting for the presenter. After that the notification screen
            // opens. When logged out, only the login prompt runs and the notification screen is
            // not opened.
            if (AccountManager.getInstance().isLogin()) {
                // Setting a notification also adds the symbol to the watchlist.
                if (!favorite) {
                    favorite = !favorite;
                    titleBar.setRightBtn2Text(R.string.icon_remove_symbol);
                    requireLoginToAddSymbol();
                    ToastUtils.showToast("添加自选成功!");
                }
                LaunchNotification.launchNtf(this, symbol);
            } else {
                AccountManager.getInstance().ensureLogin(this, true, null);
            }
        }
    }
}
