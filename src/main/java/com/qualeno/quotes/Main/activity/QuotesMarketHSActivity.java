/*
 * Shows a quote detail screen for the symbol passed in the launching intent's extras, with a
 * market chart, a collapsing header, a tab pager and buttons for buy, sell, watchlist, price
 * alerts and sharing. The presenter loads the security and reports back through the
 * StockDataListener callbacks. onStockLoaded fills the title and either builds news, announcement,
 * report and money-flow tabs or asks for index data, while the checkHasTabs callback can install
 * three ranking tabs instead. Button clicks set pending flags that the next onAttentionChanged
 * callback reads to show a toast once and then clears. The code relies on doInitSubViews binding
 * the views and creating the pager adapter before doInitData uses them.
 */
package com.qualeno.quotes.Main.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.FragmentListAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.RefreshableFragment;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.CustomToast;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.baseui.widget.pulltorefresh.RefreshCallback;
import com.qualeno.global.widget.tablayout.TabLayout;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ThemeUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.format.MoneyFormatter;
import com.qualeno.helper.utils.image.BitmapUtils;
import com.qualeno.helper.utils.router.ActivityNavigator;
import com.qualeno.helper.utils.text.TextHighlighter;
import com.qualeno.quotes.Main.callback.AttentionListener;
import com.qualeno.quotes.Main.callback.StockDataListener;
import com.qualeno.quotes.Main.callback.TabSelectedAdapter;
import com.qualeno.quotes.Main.presenter.QuotesMarketHSPresenter;
import com.qualeno.quotes.Main.util.AttentionDialogHelper;
import com.qualeno.quotes.Main.util.LoginGuard;
import com.qualeno.quotes.Main.util.NotificationHelper;
import com.qualeno.quotes.Main.widget.QuotesMarketTitleView;
import com.qualeno.quotes.R;
import com.qualeno.quotes.Sub.dialog.QuoteShareDialog;
import com.qualeno.quotes.Sub.dialog.QuotesShareViewHolder;
import com.qualeno.quotes.Sub.fragment.MoneyFlowFragment;
import com.qualeno.quotes.Sub.fragment.NewsFragment;
import com.qualeno.quotes.Sub.fragment.StockArticleFragment;
import com.qualeno.quotes.Sub.fragment.StockRankFragment;
import com.qualeno.quotes.Sub.util.QuoteColorUtils;
import com.qualeno.quotes.Sub.util.RecentQuoteHelper;
import com.qualeno.quotes.Sub.util.StockAlertNavigator;
import com.zaltenia.marketlibrary.callback.OnMarketClickListener;
import com.zaltenia.marketlibrary.data.common.SecuritiesType;
import com.zaltenia.marketlibrary.data.model.HSStockEntity;
import com.zaltenia.marketlibrary.ui.national.detail.ADetailViewWSCN;

import java.util.ArrayList;
import java.util.List;

import me.wangyuwei.thoth.ui.activity.ThothBlankActivity;

public class QuotesMarketHSActivity extends BaseActivity implements StockDataListener {
    @BindView(R.id.titlebar)
    QuotesMarketTitleView titleBar;
    @BindView(R.id.ptr_view)
    PullToRefreshAdapterView mPtrView;
    @BindView(R.id.aMarketView)
    ADetailViewWSCN mAView;
    @BindView(R.id.newsTabLayout)
    TabLayout newsTabLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.share)
    RelativeLayout btnShare;
    @BindView(R.id.notification)
    RelativeLayout btnNotification;
    @BindView(R.id.buyBtn)
    RelativeLayout buyBtn;
    @BindView(R.id.saleBtn)
    RelativeLayout saleBtn;
    @BindView(R.id.icon_ntf)
    IconView icon_ntf;
    @BindView(R.id.stock_add_del)
    RelativeLayout stock_add_del;
    @BindView(R.id.icon_stock_add_del)
    IconView icon_stock_add_del;
    @BindView(R.id.tv_stock_add_del)
    TextView tv_stock_add_del;


    /**
     * True while the subtitle shows the price change instead of the symbol. Only
     * showCollapsedTitle and showSymbolTitle flip it, so each slide animation plays once per
     * crossing of the scroll threshold.
     */
    private boolean titleCollapsed;
    /**
     * Set by the app bar offset listener: true only when the offset is exactly 0, meaning the
     * header is fully expanded.
     */
    private boolean atTop;
    private boolean chartGestureActive;

    private String prodName;
    /**
     * Set when the alert button adds the stock to the watchlist on its own, so that the following
     * onAttentionChanged(true) shows the add toast.
     */
    private boolean notifyPending;
    private boolean pendingAddToast;
    private boolean pendingDeleteToast;
    private QuotesShareViewHolder shareViewHolder;
    private HSStockEntity stockEntity;
    private String symbol;
    private FragmentListAdapter pagerAdapter;
    private List<String> tabTitles;
    private MoneyFlowFragment moneyFlowFragment;
    private NewsFragment newsFragment;
    private StockArticleFragment announcementFragment;
    private StockArticleFragment reportFragment;
    private HSStockEntity loadedEntity;
    /**
     * Mirrors the last value from onAttentionChanged and decides whether the watchlist button asks
     * to remove or adds at once.
     */
    private boolean attentionAdded;
    private AttentionListener attentionListener;
    private boolean hasTabs;
    private StockRankFragment upFragment;
    private StockRankFragment downFragment;
    private StockRankFragment turnoverFragment;
    /**
     * The order matches tabTypes. Index 0 goes into the news fragment's arguments, and indexes 1
     * and 2 go to the announcement and report fragments.
     */
    private String[] emptyHints = {ResourceUtils.getString(R.string.quotes_a_news_empty), ResourceUtils.getString(R.string.quotes_a_announcement_empty), ResourceUtils.getString(R.string.quotes_a_report_empty)};
    private String[] tabTypes = {"news", "announcement", "report"};
    /**
     * Becomes true once the enable-notifications guide has been shown. After that, alert clicks
     * open the alert screen whether or not notifications are enabled.
     */
    private boolean notifyRequested = false;
    /**
     * Each value is passed as index_type, in tab order: up, down, turnover.
     */
    private String[] sortTypes = {"increase", "decrease", "turnover"};

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    protected QuotesMarketHSPresenter createPresenter() {
        // Reads "symbol", or "string" if that key is absent. Extras must be non-null. doInitData
        // repeats the same lookup, so the two must stay in step.
        Bundle extras = getIntent().getExtras();
        String symbol = extras.containsKey("symbol") ? extras.getString("symbol") : extras.getString("string");
        return new QuotesMarketHSPresenter(this, symbol);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_a_market;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Binding has to come before initPager, because initPager reaches viewPager, newsTabLayout
        // and the other bound views.
        ButterKnife.bind(this);
        initPager();
    }

    private void initPager() {
        // The adapter stays empty until setupFragments or addFundTab calls setData.
        pagerAdapter = new FragmentListAdapter<>(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        newsTabLayout.setupWithViewPager(viewPager);
        bindScrollAndRefresh();
        bindClickListeners();
    }

    private void bindScrollAndRefresh() {
        mAView.setChartGestureListener(active -> chartGestureActive = active);
        // The offset is 0 when the header is fully expanded and grows more negative as it
        // collapses. For example, -200 shows the price change and -100 shows the symbol.
        appBarLayout.addOnOffsetChangedListener((layout, offset) -> {
            atTop = offset == 0;
            if (offset < -150) {
                showCollapsedTitle();
            } else {
                showSymbolTitle();
            }
        });
        // Pull to refresh only when the header is fully expanded and the chart is not being touched
        mPtrView.setOnRefreshListener(ptr -> {
            // This is checked again inside the callback, so a pull that starts while the chart is
            // being dragged or the header is collapsed is ignored. In that case the refresh
            // indicator is completed right away.
            if (ptr.isEnableRefresh() && atTop && !chartGestureActive) {
                refreshListener.onRefresh();
            } else {
                // Ending the refresh right away keeps the indicator from spinning on a pull that
                // was rejected.
                mPtrView.onRefreshComplete();
            }
        });
    }

    private void bindClickListeners() {
        // A tap on the chart opens the full-screen chart for the symbol the chart reports, which
        // is not necessarily this screen's field.
        mAView.setOnMarketClickListener(new OnMarketClickListener() {
            @Override
            public void onClick(String clickedSymbol) {
                Bundle bundle = new Bundle();
                bundle.putString("symbol", clickedSymbol);
                ActivityNavigator.startActivity(QuotesMarketHSActivity.this, QuotesMarketHSFullScreenActivity.class, bundle);
            }
        });

        // Buy and sell send the same extras and differ only in extra_trade_type, which is 0 for
        // buy and 1 for sell.
        buyBtn.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_type", 1);
            bundle.putString("extra_trade_symbol", symbol);
            bundle.putInt("extra_trade_type", 0);
            ActivityNavigator.startActivity(this, ThothBlankActivity.class, bundle);
            EventTracker.onEvent(this, "quotation_detail_buy");
        });

        saleBtn.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_type", 1);
            bundle.putString("extra_trade_symbol", symbol);
            bundle.putInt("extra_trade_type", 1);
            ActivityNavigator.startActivity(this, ThothBlankActivity.class, bundle);
            EventTracker.onEvent(this, "quotation_detail_sell");
        });

        // 新增/删除自选
        stock_add_del.setOnClickListener(view -> {
            // Removing goes through a confirmation dialog, but adding toggles at once.
            // onAddAttention(true) sets pendingAddToast so that the resulting
            // onAttentionChanged(true) shows the add toast.
            if (attentionAdded) {
                confirmRemoveAttention();
                EventTracker.onEvent(this, "quotation_detail_cancel");
            } else {
                if (attentionListener != null) {
                    attentionListener.onAddAttention(true);
                }
                ((QuotesMarketHSPresenter) mPresenter).toggleAttention();
                EventTracker.onEvent(this, "quotation_detail_add");
            }
        });
        btnShare.setOnClickListener(view -> {
            // Sharing goes ahead only when LoginGuard.isBlocked() returns false.
            if (!LoginGuard.isBlocked()) {
                shareQuote();
            }
        });

        btnNotification.setOnClickListener(view -> {
            EventTracker.onEvent(this, "quotation_detail_clock");
            // The alert logic runs only when checkLogin returns true.
            if (AccountManager.getInstance().checkLogin(this, true, null)) {
                toggleNotification();
            }
        });
    }

    private void showCollapsedTitle() {
        // Does nothing before the first stock load, and does nothing if the subtitle is already
        // collapsed. The price change gets a "+" prefix only when it is greater than 0, and 0 gets
        // none. The color is chosen from the rise, fall and no-change colors against a 0.0
        // reference.
        if (stockEntity != null && !titleCollapsed) {
            int changeColor = QuoteColorUtils.getChangeColor(this, stockEntity.getPx_change(), 0.0, QuoteColorUtils.getRiseColor(this), QuoteColorUtils.getFallColor(this), ContextCompat.getColor(this, R.color.day_no_change_color));
            String sign = stockEntity.getPx_change() > 0 ? "+" : "";
            String priceText = sign + MoneyFormatter.format(stockEntity.getPrice_precision(), stockEntity.getPx_change());
            String rateText = sign + MoneyFormatter.format(2, stockEntity.getPx_change_rate()) + "%";

            titleBar.setSubTitleSwitcherText(priceText + "  " + rateText, changeColor, R.anim.down_slide_in, R.anim.down_slide_out);
            titleCollapsed = !titleCollapsed;
        }
    }

    private void showSymbolTitle() {
        // The reverse of showCollapsedTitle. It restores the symbol in the subtitle color with the
        // upward animation, and only when the subtitle is currently collapsed.
        if (stockEntity != null && titleCollapsed) {
            String symbol = stockEntity.getSymbol();
            int subTitleColor = ContextCompat.getColor(this, R.color.market_detail_title_sub_color);
            titleBar.setSubTitleSwitcherText(symbol, subTitleColor, R.anim.up_slide_in, R.anim.up_slide_out);
            titleCollapsed = !titleCollapsed;
        }
    }

    private void confirmRemoveAttention() {
        // The toggle runs only after the user confirms. onDeleteAttention(true) first sets
        // pendingDeleteToast, so the removal toast appears once the presenter reports back.
        AttentionDialogHelper.showRemoveConfirm(this, prodName, () -> {
            if (attentionListener != null) {
                attentionListener.onDeleteAttention(true);
            }
            ((QuotesMarketHSPresenter) mPresenter).toggleAttention();
        });
    }

    private void shareQuote() {
        EventTracker.onEvent(this, "quotation_detail_share");
        // The share layout is inflated once and reused across shares.
        if (shareViewHolder == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.quotes_view_share_pic, null);
            shareViewHolder = new QuotesShareViewHolder(view);
        }
        if (stockEntity != null) {
            // The title is the product name and the symbol on two lines. It is blank if the stock
            // has not loaded yet.
            String title = TextHighlighter.concat(new String[]{stockEntity.getProd_name(), "\n", symbol});
            shareViewHolder.setTitle(title);
        } else {
            shareViewHolder.setTitle("");
        }
        // The shared image is a bitmap snapshot of the chart view as it currently looks.
        Bitmap bitmap = BitmapUtils.fromView(mAView);
        shareViewHolder.showShareImage(bitmap);
        QuoteShareDialog dialog = new QuoteShareDialog();
        dialog.setViewHolder(shareViewHolder);
        dialog.show(getSupportFragmentManager(), "");
    }

    private void toggleNotification() {
        // If the stock is not in the watchlist, the alert button first marks it added and asks for
        // the toggle. notifyPending makes the resulting callback show the add toast.
        if (!attentionAdded) {
            attentionAdded = true;
            refreshAttentionState();
            notifyPending = true;
        }
        // The first click without notifications enabled shows the guide and sets notifyRequested.
        // Every later click opens the alert screen directly.
        if (notifyRequested) {
            StockAlertNavigator.open(this, symbol);
        } else if (NotificationHelper.isNotificationEnabled(this)) {
            StockAlertNavigator.open(this, symbol);
        } else {
            NotificationHelper.showEnableGuide(this, symbol);
            notifyRequested = true;
        }
    }

    private void refreshAttentionState() {
        // Calls toggleAttention only when checkLogin returns true. Otherwise attentionAdded stays
        // true locally with no presenter call.
        if (AccountManager.getInstance().checkLogin(this, true, null)) {
            ((QuotesMarketHSPresenter) mPresenter).toggleAttention();
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        EventTracker.onEvent(this, "quotation_detail_Astock");
        Bundle extras = getIntent().getExtras();
        // This field is what the buttons, the tab arguments and the refresh callback use later.
        symbol = extras.containsKey("symbol") ? extras.getString("symbol") : extras.getString("string");
        ((QuotesMarketHSPresenter) mPresenter).loadStock();
        // The callback stores the chart's own entity in loadedEntity. The refresh path calls
        // loadData without a callback, so that field is set only here.
        mAView.thumbnailNeedMove(true).loadData(symbol, entity -> loadedEntity = entity);
        initMarketView();
    }

    private void initMarketView() {
        // Chart style depends on night mode and on whether green marks a rise
        int styleRes;
        // Picks one of four styles from night mode and the isGreenColor preference. For example,
        // day mode with isGreenColor false gives RedUpMarketStyle, and night mode with true gives
        // NightRedDownMarketStyle.
        if (!ThemeUtils.isNightMode()) {
            styleRes = !PreferenceUtils.getBoolean("config", "isGreenColor", false) ? R.style.RedUpMarketStyle : R.style.RedDownMarketStyle;
        } else {
            styleRes = !PreferenceUtils.getBoolean("config", "isGreenColor", false) ? R.style.NightRedUpMarketStyle : R.style.NightRedDownMarketStyle;
        }
        mAView.setMarketAppearance(styleRes);

        // The listener only records its argument into the pending toast flags. The toasts
        // themselves are shown in onAttentionChanged.
        setStockListener(new AttentionListener() {
            @Override
            public void onAddAttention(boolean isLogin) {
                pendingAddToast = isLogin;
            }

            @Override
            public void onDeleteAttention(boolean isLogin) {
                pendingDeleteToast = isLogin;
            }
        });
        ((QuotesMarketHSPresenter) mPresenter).checkHasTabs(tabs -> {
            this.hasTabs = tabs;
            setupFragments();
        });
        RecentQuoteHelper.record(this, symbol);
    }

    public void setStockListener(AttentionListener listener) {
        this.attentionListener = listener;
    }

    private void setupFragments() {
        // Both this method and addFundTab call setData, so whichever finishes later decides the
        // pager contents. When hasTabs is false, the tab bar and pager are hidden, including any
        // stock tabs.
        if (hasTabs) {
            Bundle extras = getIntent().getExtras();
            List fragments = new ArrayList<>();

            // The fragment instances are kept across calls, and only their arguments are replaced.
            if (upFragment == null) {
                upFragment = new StockRankFragment();
            }
            Bundle upBundle = createFragmentArgs(extras, sortTypes[0]);
            upFragment.setArguments(upBundle);
            fragments.add(upFragment);

            if (downFragment == null) {
                downFragment = new StockRankFragment();
            }
            Bundle downBundle = createFragmentArgs(extras, sortTypes[1]);
            downFragment.setArguments(downBundle);
            fragments.add(downFragment);

            if (turnoverFragment == null) {
                turnoverFragment = new StockRankFragment();
            }
            Bundle changeBundle = createFragmentArgs(extras, sortTypes[2]);
            turnoverFragment.setArguments(changeBundle);
            fragments.add(turnoverFragment);

            tabTitles = new ArrayList<>();
            tabTitles.add(getResources().getString(R.string.quotes_a_cf_up));
            tabTitles.add(getResources().getString(R.string.quotes_a_cf_down));
            tabTitles.add(getResources().getString(R.string.quotes_a_cf_change));
            pagerAdapter.setData(tabTitles, fragments);
        } else {
            newsTabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
    }

    @NonNull
    private Bundle createFragmentArgs(Bundle extras, String sortType) {
        // Each tab gets its own copy of the extras, with symbol and index_type overwritten.
        Bundle bundle = new Bundle(extras);
        bundle.putString("symbol", symbol);
        bundle.putString("index_type", sortType);
        return bundle;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((QuotesMarketHSPresenter) mPresenter).resume();
    }

    @Override
    public void onAttentionChanged(boolean show) {
        if (show) {
            tv_stock_add_del.setText(getResources().getString(R.string.quotes_attention_already));
            icon_stock_add_del.setText(getResources().getString(R.string.icon_quotes_stock_del));
            // pendingAddToast and notifyPending are both cleared here, so the add toast is shown
            // once per request.
            if (pendingAddToast || notifyPending) {
                new CustomToast(this, R.layout.quotes_add_custom_toast).show();
                pendingAddToast = false;
                notifyPending = false;
            }
        } else {
            tv_stock_add_del.setText(getResources().getString(R.string.quotes_attention));
            icon_stock_add_del.setText(getResources().getString(R.string.icon_quotes_stock_add));
            // The removal toast and the reset of the alert icon happen only for a removal started
            // from this screen's confirm dialog.
            if (pendingDeleteToast) {
                new CustomToast(this, R.layout.quotes_delete_custom_toast).show();
                pendingDeleteToast = false;
                updateNotifyIcon(false);
            }
        }
        // Updated last, so the checks above still see the flags that were set before this
        // callback.
        attentionAdded = show;
    }

    @Override
    public void onRefreshDone() {
        mPtrView.onRefreshComplete();
    }

    @Override
    public void onStockLoaded(Object entityObj) {
        onStockLoaded((HSStockEntity) entityObj);
    }

    public void onStockLoaded(HSStockEntity entity) {
        // Any exception here, such as a null entity, is printed, and the screen keeps its previous
        // state.
        try {
            mPtrView.onRefreshComplete();
            stockEntity = entity;
            // Indexes hide buy and sell. No code shown makes those buttons visible again.
            if (entity.getSecurities_type() == SecuritiesType.INDEX) {
                saleBtn.setVisibility(View.GONE);
                buyBtn.setVisibility(View.GONE);
            }
            prodName = entity.getProd_name();
            titleBar.setTitle(prodName);
            // Resets the subtitle to the symbol without animating or changing titleCollapsed.
            titleBar.setSubTitleSwitcherText(symbol);
            loadSecurityData(entity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadSecurityData(HSStockEntity entity) {
        // Indexes get their data from the presenter. Every other type gets the article and
        // money-flow tabs.
        if (entity.getSecurities_type() == SecuritiesType.INDEX) {
            ((QuotesMarketHSPresenter) mPresenter).loadIndexData();
        } else {
            setupTabsFor(entity);
        }
    }

    private void setupTabsFor(HSStockEntity entity) {
        // Order matters here. buildStockTabs resets tabTitles, addFundTab appends to it and hands
        // everything to the adapter, and only then is the tab listener attached.
        Bundle extras = getIntent().getExtras();
        List<BaseFragment> fragments = buildStockTabs(entity, extras);
        addFundTab(entity, extras, fragments);
        trackTabSelection(entity);
    }

    @NonNull
    private List<BaseFragment> buildStockTabs(HSStockEntity entity, Bundle extras) {
        List<BaseFragment> fragments = new ArrayList<>();
        // Fragments already created are reused. The announcement and report fragments keep the
        // symbol they were created with.
        if (newsFragment == null) {
            newsFragment = new NewsFragment();
        }
        newsFragment.setIsStock(entity.getSecurities_type() == SecuritiesType.STOCK);
        newsFragment.setArguments(createTabArgs(extras, emptyHints[0], tabTypes[0]));
        fragments.add(newsFragment);

        if (announcementFragment == null) {
            announcementFragment = StockArticleFragment.newInstance(symbol, 10000, emptyHints[1]);
        }
        fragments.add(announcementFragment);

        if (reportFragment == null) {
            reportFragment = StockArticleFragment.newInstance(symbol, 10001, emptyHints[2]);
        }
        fragments.add(reportFragment);
        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.quotes_a_news));
        tabTitles.add(getResources().getString(R.string.quotes_a_announcement));
        tabTitles.add(getResources().getString(R.string.quotes_a_report));
        return fragments;
    }

    private void addFundTab(HSStockEntity entity, Bundle extras, List<BaseFragment> fragments) {
        // Every type except FUND gets a fourth money-flow tab. For example, a STOCK shows news,
        // announcement, report and money flow, while a FUND shows only the first three.
        if (entity.getSecurities_type() != SecuritiesType.FUND) {
            if (moneyFlowFragment == null) {
                moneyFlowFragment = new MoneyFlowFragment();
            }
            Bundle bundle = new Bundle(extras);
            bundle.putString("symbol", symbol);
            moneyFlowFragment.setArguments(bundle);
            fragments.add(moneyFlowFragment);
            tabTitles.add(getResources().getString(R.string.quotes_a_money_flow));
        }
        pagerAdapter.setData(tabTitles, fragments);
    }

    private void trackTabSelection(HSStockEntity entity) {
        // Selections are matched by comparing the tab text with string resources, and events are
        // sent only for STOCK securities.
        newsTabLayout.addOnTabSelectedListener(new TabSelectedAdapter() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CharSequence tabText = tab.getText();
                if (entity.getSecurities_type() == SecuritiesType.STOCK) {
                    if (tabText.equals(getResources().getString(R.string.quotes_a_report))) {
                        EventTracker.onEvent(QuotesMarketHSActivity.this, "Quoation_AStock_research");
                    } else if (tabText.equals(getResources().getString(R.string.quotes_a_announcement))) {
                        EventTracker.onEvent(QuotesMarketHSActivity.this, "Quotation_AStock_announcement");
                    }
                }
            }
        });
    }

    @NonNull
    private Bundle createTabArgs(Bundle extras, String hint, String type) {
        // Same idea as createFragmentArgs, with the type, symbol and empty-state text overwritten
        // on a copy of the extras.
        Bundle bundle = new Bundle(extras);
        bundle.putString("type", type);
        bundle.putString("symbol", symbol);
        bundle.putString("emptyString", hint);
        return bundle;
    }

    @Override
    public void onNotifyChanged(boolean show) {
        updateNotifyIcon(show);
    }

    @Override
    public void onStockRefreshed(Object entityObj) {
        onStockRefreshed((HSStockEntity) entityObj);
    }

    public void onStockRefreshed(HSStockEntity entity) {

        try {
            mPtrView.onRefreshComplete();
            stockEntity = entity;
            if (entity.getSecurities_type() == SecuritiesType.INDEX) {
                saleBtn.setVisibility(View.GONE);
                buyBtn.setVisibility(View.GONE);
            }
            prodName = entity.getProd_name();
            titleBar.setTitle(prodName);
            refreshCurrentFragment();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void refreshCurrentFragment() {
        try {

            Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
            // RefreshableFragment is checked first, so a fragment that is both types takes the
            // first branch.
            if (fragment instanceof RefreshableFragment) {
                ((RefreshableFragment) fragment).refreshData();
            } else if (fragment instanceof MoneyFlowFragment) {
                ((MoneyFlowFragment) fragment).reloadData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateNotifyIcon(boolean accepted) {
        // Shows the "already set" icon in a fixed color when true. Otherwise it shows the plain
        // icon in the normal text color.
        if (accepted) {
            icon_ntf.setText(getResources().getString(R.string.icon_quotes_ntf_already));
            icon_ntf.setTextColor(Color.parseColor("#1478f0"));
        } else {
            icon_ntf.setText(getResources().getString(R.string.icon_quotes_ntf));
            icon_ntf.setTextColor(ContextCompat.getColor(this, R.color.market_normal_text_color));
        }
    }

    /**
     * This runs only when the pull-to-refresh guard lets a pull through. It refreshes the
     * presenter and reloads the chart. The null checks cover a presenter or chart view that is not
     * set.
     */
    private RefreshCallback refreshListener = new RefreshCallback() {

        @Override
        public void onRefresh() {
            if (mPresenter != null) {
                ((QuotesMarketHSPresenter) mPresenter).refresh();
            }
            if (mAView != null && symbol != null) {
                mAView.loadData(symbol);
            }
        }
    };
}
