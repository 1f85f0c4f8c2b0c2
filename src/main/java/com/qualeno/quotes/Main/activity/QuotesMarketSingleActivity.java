/*
 * Shows the detail screen for one quoted product. A chart detail view sits under a collapsing app
 * bar, and a pager below holds a news tab and an economic-calendar tab. The symbol comes from the
 * intent extras. The detail view's load callback fills the name, price and change fields, which
 * the collapsing subtitle, the share image and the remove dialog read later. Pull-to-refresh
 * reloads the detail view and the visible tab only when the bar is fully expanded and no chart
 * gesture is active. Watchlist changes go through the presenter, which reports back via
 * updateWatchState.
 */
package com.qualeno.quotes.Main.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.adapter.FragmentListAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.CustomToast;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.global.registry.GlobalRegistry;
import com.qualeno.global.widget.tablayout.TabLayout;
import com.qualeno.helper.utils.navigation.ActivityNavigator;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.PrefUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.TextHighlighter;
import com.qualeno.helper.utils.ThemeUtils;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.helper.utils.image.ViewCaptureUtils;
import com.qualeno.quotes.Main.presenter.QuotesMarketSinglePresenter;
import com.qualeno.quotes.Main.utils.AttentionDialogs;
import com.qualeno.quotes.Main.utils.LoginGuard;
import com.qualeno.quotes.Main.callback.AttentionListener;
import com.qualeno.quotes.Main.callback.AttentionView;
import com.qualeno.quotes.Main.callback.TabSelectedListener;
import com.qualeno.quotes.Main.widget.QuotesMarketTitleView;
import com.qualeno.quotes.R;
import com.qualeno.quotes.Sub.utils.QuoteUtils;
import com.qualeno.quotes.Sub.dialog.QuoteShareDialog;
import com.qualeno.quotes.Sub.dialog.QuotesShareViewHolder;
import com.qualeno.quotes.Sub.fragment.NewsFragment;
import com.zaltenia.marketlibrary.callback.OnMarketClickListener;
import com.zaltenia.marketlibrary.ui.single.detail.SingleDetailView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class QuotesMarketSingleActivity extends BaseActivity implements AttentionView {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private PullToRefreshAdapterView refreshView;
    private AppBarLayout appBarLayout;
    private SingleDetailView detailView;

    private RelativeLayout shareLayout;
    private RelativeLayout notificationLayout;

    private FragmentListAdapter pagerAdapter;
    private NewsFragment newsFragment;
    private BaseFragment calendarFragment;

    private QuotesShareViewHolder shareViewHolder;
    private QuotesMarketTitleView titleView;
    private String prodName;
    private String symbol;
    private String quotationType;
    private double pxChange;
    private double pxChangeRate;
    /**
     * Mirrors the last state passed to updateWatchState. The watchlist button uses it to choose
     * between remove and add.
     */
    private boolean inWatchlist;
    /**
     * Set through the AttentionListener just before an add or remove request, so only the next
     * matching updateWatchState shows a toast. The flag is cleared once the toast is shown.
     */
    private boolean showAddToast;
    private boolean showDeleteToast;
    private double lastPx;
    /**
     * True after the symbol subtitle was shown, false after the price-change subtitle. Each show
     * method acts only when the other one ran last, so the switcher animates once per crossing of
     * the threshold rather than on every offset event.
     */
    private boolean subTitleShown;
    /**
     * True only when the app bar offset is exactly 0, which means fully expanded. A pull reloads
     * data only while this is set.
     */
    private boolean atTop;
    /**
     * Reported by the detail view's chart gesture listener. While it is true, a pull only ends the
     * refresh animation.
     */
    private boolean chartGesture;

    private AttentionListener callback;

    //watchlist button
    private View stockAddDelView;
    private TextView stockAddDelText;
    private IconView stockAddDelIcon;
    private IconView notificationIcon;

    /**
     * Decimal places used for price and change text. It starts at 2 and is replaced by the value
     * from the first detail load. The pull-to-refresh callback does not update it.
     */
    private int pricePrecision = 2;


    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    /**
     * Reads the symbol from the 'symbol' extra, falling back to the 'string' extra, before the
     * views exist. setupContent repeats the same lookup.
     */
    protected QuotesMarketSinglePresenter createPresenter() {
        Bundle bundle = getIntent().getExtras();
        symbol = bundle.containsKey("symbol")?bundle.getString("symbol"):bundle.getString("string");
        return new QuotesMarketSinglePresenter(this, symbol);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_single;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);


        refreshView = (PullToRefreshAdapterView) mViewQuery.findView(R.id.ptr_view);
        appBarLayout = (AppBarLayout) mViewQuery.findView(R.id.appBarLayout);
        detailView = (SingleDetailView) mViewQuery.findView(R.id.single_view);
        titleView = (QuotesMarketTitleView) mViewQuery.findView(R.id.titlebar);
        tabLayout = (TabLayout) mViewQuery.findView(R.id.news_tablayout);
        viewPager = (ViewPager) mViewQuery.findView(R.id.view_pager);
        shareLayout = (RelativeLayout) mViewQuery.findView(R.id.share);
        notificationLayout = (RelativeLayout) mViewQuery.findView(R.id.notification);
        notificationIcon = (IconView) mViewQuery.findView(R.id.icon_ntf);
        stockAddDelView = mViewQuery.findView(R.id.stock_add_del);
        stockAddDelText = (TextView) mViewQuery.findView(R.id.tv_stock_add_del);
        stockAddDelIcon = (IconView) mViewQuery.findView(R.id.icon_stock_add_del);

        setupContent();
    }


    private void setupContent() {
        Bundle bundle = getIntent().getExtras();
        symbol = bundle.containsKey("symbol")?bundle.getString("symbol"):bundle.getString("string");
        quotationType = bundle.getString("quotation_type");

        // The callback replaces symbol with the returned code and caches the fields used by the
        // title, subtitle and share image. Until it runs, those fields keep their defaults: a null
        // name and zero prices.
        detailView.thumbnailNeedMove(true).loadData(symbol, marketDetailEntity -> {
            prodName = marketDetailEntity.prod_name;
            symbol = marketDetailEntity.code;
            pxChange = marketDetailEntity.px_change;
            pxChangeRate = marketDetailEntity.px_change_rate;
            pricePrecision = marketDetailEntity.price_precision;
            lastPx = marketDetailEntity.last_px;
            titleView.setTitle(prodName);
        });

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        setupListeners();
        setupClickListeners();
    }

    private void setupListeners() {
        detailView.setChartGestureListener(isChartGesture -> chartGesture = isChartGesture);
        // i is the vertical offset: 0 when expanded, negative while collapsing. Below -150 (for
        // example -200) the subtitle switches to the price change; from 0 down to -150 it shows
        // the symbol.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, i) -> {
            atTop = i == 0;
            if (i < -150) {
                showCollapsedTitle();
            } else {
                showSymbolTitle();
            }
        });

        refreshView.setOnRefreshListener(refreshLayout -> {
            // When any condition fails, the spinner is stopped at once instead of waiting for a
            // load.
            if (refreshLayout.isEnableRefresh() && atTop && !chartGesture) {
                if (detailView != null && symbol != null) {
                    detailView.loadData(symbol, marketDetailEntity -> {
                        prodName = marketDetailEntity.prod_name;
                        symbol = marketDetailEntity.code;
                        pxChange = marketDetailEntity.px_change;
                        pxChangeRate = marketDetailEntity.px_change_rate;
                        lastPx = marketDetailEntity.last_px;
                        titleView.setTitle(prodName);
                        // Stops the spinner once the detail data arrives.
                        refreshView.refreshComplete();
                    });
                }
                // Runs right after starting the detail reload, without waiting for its callback.
                refreshCurrentFragment();
            } else {
                refreshView.refreshComplete();
            }
        });
    }

    private void setupClickListeners() {
        stockAddDelView.setOnClickListener(v -> {
            // Removing asks for confirmation first, while adding calls the presenter directly. In
            // both paths the toast flag is set before toggleWatchlist, so the resulting
            // updateWatchState can show the toast.
            if (inWatchlist) {
                removeFromWatchlist();
                EventTracker.track(this,"quotation_detail_cancel");
            } else {
                if (null != callback)
                    callback.onAddResult(true);
                ((QuotesMarketSinglePresenter) mPresenter).toggleWatchlist();
                EventTracker.track(this,"quotation_detail_add");
            }
        });

        detailView.setOnMarketClickListener(new OnMarketClickListener() {
            @Override
            public void onClick(String symbol) {
                Bundle bundle = new Bundle();
                bundle.putString("symbol", symbol);
                // A click on the chart opens the full-screen single view for the clicked symbol.
                ActivityNavigator.navigate(QuotesMarketSingleActivity.this, QuotesMarketSingleFullActivity.class, bundle);
            }
        });

        shareLayout.setOnClickListener(v -> {
            // Sharing starts only when LoginGuard.check() returns false.
            if (!LoginGuard.check()) {
                share();
            }
        });

        notificationLayout.setOnClickListener(v -> {
            ToastUtils.show(ResourceUtils.getString(R.string.quotes_notify_nonsupport));
        });

    }

    private void showCollapsedTitle() {
        if (subTitleShown) {
            // Picks the colour by comparing pxChange with 0.0: the up colour, the down colour, or
            // the no-change colour.
            int color = QuoteUtils.getChangeColor(this, pxChange, 0.0, QuoteUtils.getUpColor(this), QuoteUtils.getDownColor(this), ContextCompat.getColor(QuotesMarketSingleActivity.this, R.color.day_no_change_color));
            String pxChgStr = QuoteUtils.formatPrice(pxChange, pricePrecision, true);
            String markup = QuoteUtils.formatPrice(pxChangeRate, 2, true) + "%";
            String lastpx = QuoteUtils.formatPrice(lastPx, pricePrecision, true);
            // For the 'shibor' type the subtitle shows the last price and the change with a 'BP'
            // suffix. Other types, or a null type, show the change and the change rate with '%',
            // and the rate always uses 2 decimals.
            if (quotationType != null) {
                titleView.setSubTitleSwitcherText(quotationType.equals("shibor") ? lastpx + "  " + pxChgStr + "BP" : pxChgStr + "  " + markup, color, R.anim.down_slide_in, R.anim.down_slide_out);
            } else {
                titleView.setSubTitleSwitcherText(pxChgStr + "  " + markup, color, R.anim.down_slide_in, R.anim.down_slide_out);
            }
            subTitleShown = !subTitleShown;
        }
    }

    private void showSymbolTitle() {
        if (!subTitleShown) {
            int color = ContextCompat.getColor(QuotesMarketSingleActivity.this, R.color.market_detail_title_sub_color);
            titleView.setSubTitleSwitcherText(symbol, color, R.anim.up_slide_in, R.anim.up_slide_out);
            subTitleShown = !subTitleShown;
        }
    }

    private void refreshCurrentFragment() {
        try {
            // Any exception from the page lookup or refresh is printed, and the refresh is
            // skipped.
            Fragment currentFragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
            if (currentFragment instanceof BaseFragment)
                ((BaseFragment) currentFragment).refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void removeFromWatchlist() {
        AttentionDialogs.showRemoveConfirm(this, prodName, () -> {
            if (null != callback)
                callback.onDeleteResult(true);
            ((QuotesMarketSinglePresenter) mPresenter).toggleWatchlist();
        });
    }

    private void share() {
        EventTracker.track(this,"quotation_detail_share");
        // The share view holder is inflated once and reused on later shares.
        if (shareViewHolder == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.quotes_view_share_pic, null);
            shareViewHolder = new QuotesShareViewHolder(view);
        }

        // The title puts the product name and symbol on two lines. The image captures the detail
        // view as it looks at the moment of the tap.
        String shareTitle = TextHighlighter.concat(new String[]{prodName, "\n", symbol});
        shareViewHolder.setTitle(shareTitle);
        Bitmap viewBit = ViewCaptureUtils.capture(detailView);
        shareViewHolder.showShareImage(viewBit);

        QuoteShareDialog dialogShare = new QuoteShareDialog();
        dialogShare.setViewHolder(shareViewHolder);
        // Shows the dialog only if it is not already added and the activity is not destroyed.
        if (!dialogShare.isAdded() && !isDestroyed())
            dialogShare.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onDataLoaded(Object data) {

    }

    @Override
    public void onError(Object data) {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void doInitData() {
        super.doInitData();
        EventTracker.track(this,"quotation_detail_notAstock");
        ((QuotesMarketSinglePresenter) mPresenter).loadQuote();

        // Same four-way style choice as the other quote screens: night mode against the
        // isGreenColor preference, which reads false when unset.
        if (!ThemeUtils.isNightMode()) {
            if (!PrefUtils.getBoolean("config","isGreenColor",false)) {
                detailView.setMarketAppearance(R.style.RedUpMarketStyle);
            } else {
                detailView.setMarketAppearance(R.style.RedDownMarketStyle);
            }
        } else {
            if (!PrefUtils.getBoolean("config","isGreenColor",false)) {
                detailView.setMarketAppearance(R.style.NightRedUpMarketStyle);
            } else {
                detailView.setMarketAppearance(R.style.NightRedDownMarketStyle);
            }
        }

        setupTabs();

        // Registers the listener that sets the toast flags. The click handlers check callback for
        // null, so a click before this line runs shows no toast.
        setCallback(new AttentionListener() {
            @Override
            public void onAddResult(boolean success) {
                showAddToast = success;
            }

            @Override
            public void onDeleteResult(boolean success) {
                showDeleteToast = success;
            }
        });
    }

    private void setupTabs() {
        // Each tab fragment receives a copy of all intent extras as its arguments.
        if (newsFragment == null)
            newsFragment = new NewsFragment();
        Bundle newsBundle = new Bundle();
        Bundle mainBundle = getIntent().getExtras();
        if (mainBundle != null) {
            newsBundle.putAll(mainBundle);
        }

        newsFragment.setArguments(newsBundle);

        List list = new ArrayList<>();
        list.add(newsFragment);
        list.add(createCalendarFragment());

        String[] titles = {ResourceUtils.getString(R.string.quotes_related_news), ResourceUtils.getString(R.string.quotes_related_economic_calendar)};

        pagerAdapter.setData(Arrays.asList(titles), list);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Identifies the calendar tab by comparing its text with the calendar title
                // string.
                if (tab.getText().equals(ResourceUtils.getString(R.string.quotes_related_economic_calendar))) {
                    EventTracker.track(QuotesMarketSingleActivity.this, "Quotation_nonA_calendar");
                }
            }
        });
    }

    public void setCallback(AttentionListener callback) {
        this.callback = callback;
    }

    /**
     * Looks up the class registered under 'forexcalendarfragment' and creates it by reflection on
     * the first call, then caches it in calendarFragment. Later calls reuse it with fresh
     * arguments. Returns null when the key is absent or creation throws.
     */
    private Fragment createCalendarFragment() {
        HashMap<String, Class> modules = GlobalRegistry.getRegisteredClasses();
        if (modules.containsKey("forexcalendarfragment")) {
            Class calendarClass = modules.get("forexcalendarfragment");
            try {
                if (calendarFragment == null)
                    calendarFragment = (BaseFragment) calendarClass.newInstance();
                Bundle calendarBundle = new Bundle();
                Bundle mainBundle = getIntent().getExtras();
                if (mainBundle != null) {
                    calendarBundle.putAll(mainBundle);
                }
                calendarFragment.setArguments(calendarBundle);
                return calendarFragment;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        refreshView.refreshComplete();
    }

    @Override
    public void updateWatchState(boolean flag) {
        if (flag) {
            stockAddDelText.setText(getResources()
                    .getString(R.string.quotes_attention_already));
            stockAddDelIcon.setText(getResources()
                    .getString(R.string.icon_quotes_stock_del));
            if (showAddToast) {
                new CustomToast(this, R.layout.quotes_add_custom_toast)
                        .show();
                showAddToast = false;
            }
        } else {
            stockAddDelText.setText(getResources()
                    .getString(R.string.quotes_attention));
            stockAddDelIcon.setText(getResources()
                    .getString(R.string.icon_quotes_stock_add));
            if (showDeleteToast) {
                new CustomToast(this, R.layout.quotes_delete_custom_toast)
                        .show();
                showDeleteToast = false;
            }
        }
        inWatchlist = flag;
    }
}
