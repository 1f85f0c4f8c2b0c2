/*
 * Shows a forex quote detail screen: a chart loaded by symbol, a collapsing header whose subtitle
 * switches between the symbol and the price change, pull-to-refresh, and a pager with a news tab
 * and a calendar tab that is only built when a calendar class is registered. The symbol is read
 * from the intent extras under "symbol" or, failing that, "string", both when the presenter is
 * built and again in initFromArguments. The presenter answers through the view callbacks:
 * onDataRefreshed binds the entity and rebuilds the tabs, onDataChanged updates only the title and
 * refreshes the visible tab, and setFavorite updates the follow button. Click handlers set shared
 * toast and favorite flags before calling the presenter, and setFavorite reads and clears them
 * afterwards.
 */
package com.qualeno.quotes.Main.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.RefreshableFragment;
import com.qualeno.baseui.adapter.FragmentListAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.CustomToast;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.global.registry.FragmentRegistry;
import com.qualeno.global.widget.tablayout.TabLayout;
import com.qualeno.helper.utils.ThemeUtils;
import com.qualeno.helper.utils.PrefUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.format.MoneyFormatter;
import com.qualeno.helper.utils.image.ShareImageUtils;
import com.qualeno.helper.utils.router.ActivityNavigator;
import com.qualeno.helper.utils.text.TextHighlighter;
import com.qualeno.quotes.R;
import com.qualeno.quotes.Main.presenter.QuotesMarketPresenter;
import com.qualeno.quotes.Main.helper.AttentionDialogs;
import com.qualeno.quotes.Main.helper.LoginGuard;
import com.qualeno.quotes.Main.helper.NotificationSubscriber;
import com.qualeno.quotes.Main.callback.AttentionListener;
import com.qualeno.quotes.Main.callback.BaseTabListener;
import com.qualeno.quotes.Main.callback.QuotesMarketView;
import com.qualeno.quotes.Main.widget.QuotesMarketTitleView;
import com.qualeno.quotes.Sub.dialog.QuoteShareDialog;
import com.qualeno.quotes.Sub.dialog.QuotesShareViewHolder;
import com.qualeno.quotes.Sub.fragment.QuotesNewsFragment;
import com.qualeno.quotes.Sub.util.FavoriteHelper;
import com.qualeno.quotes.Sub.util.QuoteColorUtils;
import com.qualeno.quotes.Sub.util.QuoteDetailLauncher;
import com.zaltenia.marketlibrary.callback.OnMarketClickListener;
import com.zaltenia.marketlibrary.entity.forex.ForexListEntity;
import com.zaltenia.marketlibrary.ui.foreign.detail.ForexDetailView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class QuotesMarketForexActivity extends BaseActivity implements QuotesMarketView {
    //动态对象
    private String symbol;
    /**
     * Product name from the last bound entity, used as the label in the remove-favorite
     * confirmation.
     */
    private String prodName;
    /**
     * isAppBarExpanded is true only at offset 0 and gates pull-to-refresh; isTitleCollapsed
     * records which text the subtitle switcher shows; alertEnabled records that a
     * notification-enable request was made on this screen.
     */
    private boolean isFavorite, isAppBarExpanded, isTitleCollapsed, alertEnabled;
    /**
     * The toast flags are set through stateListener before a favorite toggle and cleared by
     * setFavorite; pendingFavoriteAdd marks a follow started from the alert button; isChartTouched
     * blocks refresh while the chart is touched.
     */
    private boolean showDeleteToast, showAddToast, pendingFavoriteAdd, isChartTouched;
    /**
     * setupTabs runs on every data refresh, so this keeps the analytics tab listener from being
     * attached more than once.
     */
    private boolean isTabListenerAdded;
    /**
     * Installed in doInitData; records whether the next setFavorite call should show a toast.
     */
    private AttentionListener stateListener;

    /**
     * Null until the first bind, which the title switchers and share both check for.
     */
    private ForexListEntity forexEntity;
    /**
     * Inflated on the first share and reused for later ones.
     */
    private QuotesShareViewHolder shareViewHolder;

    //视图对象
    private ForexDetailView forexDetailView;
    private QuotesMarketTitleView titleView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PullToRefreshAdapterView pullToRefreshView;
    private View addDelView;
    private TextView addDelText;
    private IconView addDelIcon;
    private AppBarLayout appBarLayout;
    private FragmentListAdapter pagerAdapter;
    /**
     * Both tab fragments are kept across setupTabs calls, so each refresh reuses the same
     * instances and only replaces their arguments.
     */
    private QuotesNewsFragment newsFragment;
    private RefreshableFragment calendarFragment;

    private RelativeLayout shareLayout, notificationLayout;
    private IconView notificationIcon;

    @Override
    public void onDataChanged(Object data) {
        // Presenter data must be a ForexListEntity; any other type throws ClassCastException here
        // and in onDataRefreshed.
        bindEntityTitle((ForexListEntity) data);
    }

    @Override
    public void onDataRefreshed(Object data) {
        bindEntity((ForexListEntity) data);
    }

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    /**
     * Prefers the "symbol" extra over "string"; the extras bundle must be present or getExtras
     * returns null and the call throws.
     */
    protected QuotesMarketPresenter createPresenter() {
        Bundle bundle = getIntent().getExtras();
        // the symbol may arrive under either key
        if (bundle.containsKey("symbol")) {
            symbol = bundle.getString("symbol");
        } else {
            symbol = bundle.getString("string");
        }
        return new QuotesMarketPresenter(this, symbol);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_forex;
    }

    @Override
    public void doInitSubViews(View savedInstanceState) {
        super.doInitSubViews(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        forexDetailView = (ForexDetailView) mViewQuery.findView(R.id.forex_view);
        titleView = (QuotesMarketTitleView) mViewQuery.findView(R.id.titlebar);
        tabLayout = (TabLayout) mViewQuery.findView(R.id.news_tablayout);
        viewPager = (ViewPager) mViewQuery.findView(R.id.view_pager);
        pullToRefreshView = (PullToRefreshAdapterView) mViewQuery.findView(R.id.ptr_view);
        appBarLayout = (AppBarLayout) mViewQuery.findView(R.id.appBarLayout);
        shareLayout = (RelativeLayout) mViewQuery.findView(R.id.share);
        notificationLayout = (RelativeLayout) mViewQuery.findView(R.id.notification);
        notificationIcon = (IconView) mViewQuery.findView(R.id.icon_ntf);
        addDelView = mViewQuery.findView(R.id.stock_add_del);
        addDelText = (TextView) mViewQuery.findView(R.id.tv_stock_add_del);
        addDelIcon = (IconView) mViewQuery.findView(R.id.icon_stock_add_del);
        // Every view above must be resolved first, since initFromArguments attaches listeners to
        // them.
        initFromArguments(bundle);
    }

    /**
     * Sets listeners, repeats the symbol lookup with the same key fallback, starts the chart load,
     * installs an empty pager adapter that setupTabs fills once data arrives, and reports the
     * opened detail with the optional quotation_type extra.
     */
    private void initFromArguments(Bundle bundle) {
        setListeners();
        if (bundle.containsKey("symbol")) {
            symbol = bundle.getString("symbol");
        } else {
            symbol = bundle.getString("string");
        }
        String quotationType = bundle.getString("quotation_type");
        forexDetailView.thumbnailNeedMove(true).loadData(symbol);
        pagerAdapter = new FragmentListAdapter<>(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        setClickListeners();
        QuoteDetailLauncher.onDetailOpened(this, symbol, quotationType);
    }

    private void setListeners() {
        forexDetailView.setChartGestureListener(isTouched -> {
            isChartTouched = isTouched;
        });
        appBarLayout.addOnOffsetChangedListener((app, verticalOffset) -> {
            // The offset is 0 when fully expanded and grows negative as the header scrolls up.
            isAppBarExpanded = (verticalOffset == 0);
            // show the price change in the subtitle once the header is scrolled away
            if (verticalOffset < -150) {
                // For example an offset of -200 passes the threshold and shows the price, while
                // -100 returns to the symbol; the flag checks in both helpers make repeated
                // offsets in the same range do nothing.
                showTitlePrice();
            } else {
                showTitleSymbol();
            }
        });

        pullToRefreshView.setOnRefreshListener(irv -> {
            // A pull reloads both presenter data and chart, but only when refresh is enabled, the
            // header is fully expanded and the chart is not being touched, so a drag on the chart
            // or a partly scrolled page does not trigger it.
            if (irv.isEnableRefresh() && isAppBarExpanded && !isChartTouched) {
                if (mPresenter != null) {
                    ((QuotesMarketPresenter) mPresenter).refresh();
                }
                if (forexDetailView != null && symbol != null) {
                    forexDetailView.loadData(symbol);
                }
            }
        });
    }

    private void setClickListeners() {
        // Removal waits for a confirmation dialog; adding notifies the listener first, so
        // showAddToast is already set when the presenter answers through setFavorite.
        addDelView.setOnClickListener(v -> {
            if (isFavorite) {
                removeFavorite();
                EventTracker.onEvent(this, "quotation_detail_cancel");
            } else {
                if (stateListener != null) {
                    stateListener.onAttentionAdded(true);
                }
                ((QuotesMarketPresenter) mPresenter).toggleFavorite();
                EventTracker.onEvent(this, "quotation_detail_add");
            }
        });

        forexDetailView.setOnMarketClickListener(new OnMarketClickListener() {
            @Override
            public void onClick(String prodCode) {
                Bundle bundle = new Bundle();
                // The full-screen activity reads only the "symbol" key, so the tapped product code
                // is passed under it.
                bundle.putString("symbol", prodCode);
                ActivityNavigator.start(QuotesMarketForexActivity.this, QuotesMarketForexFullScreenActivity.class, bundle);
            }
        });

        shareLayout.setOnClickListener(v -> {
            if (!LoginGuard.isBlocked()) {
                share();
            }
        });

        // The analytics event is sent on every tap, but the alert is toggled only when the login
        // check passes.
        notificationLayout.setOnClickListener(v -> {
            EventTracker.onEvent(this, "quotation_detail_clock");
            if (AccountManager.getInstance().checkLogin(this, true, null)) {
                toggleAlert();
            }
        });
    }

    /**
     * Text is the change with a "+" prefix when positive, formatted to the entity's price
     * precision, two spaces, then the rate formatted to two places with "%"; the color is rise,
     * fall or the no-change color by comparing the change with 0.0.
     */
    private void showTitlePrice() {
        if (forexEntity != null && !isTitleCollapsed) {
            int color = QuoteColorUtils.getChangeColor(this, forexEntity.getPxChange(), 0.0, QuoteColorUtils.getRiseColor(this), QuoteColorUtils.getFallColor(this), ContextCompat.getColor(this, R.color.day_no_change_color));
            String prefix = forexEntity.getPxChange() > 0 ? "+" : "";
            String changePrice = prefix + MoneyFormatter.format(forexEntity.getPricePrecision(), forexEntity.getPxChange());
            String changeRate = prefix + MoneyFormatter.format(2, forexEntity.getPxChangeRate()) + "%";
            titleView.setSubTitleSwitcherText(changePrice + "  " + changeRate, color, R.anim.down_slide_in, R.anim.down_slide_out);
            // Flipping the flag makes further calls no-ops until showTitleSymbol flips it back, so
            // the slide animation plays once per threshold crossing.
            isTitleCollapsed = !isTitleCollapsed;
        }
    }

    private void showTitleSymbol() {
        if (forexEntity != null && isTitleCollapsed) {
            // Falls back to the product code when the entity has no symbol, the same rule
            // bindEntity uses.
            String title = forexEntity.getSymbol() == null ? forexEntity.getProd_code() : forexEntity.getSymbol();
            int color = ContextCompat.getColor(this, R.color.market_detail_title_sub_color);
            titleView.setSubTitleSwitcherText(title, color, R.anim.up_slide_in, R.anim.up_slide_out);
            isTitleCollapsed = !isTitleCollapsed;
        }
    }

    private void removeFavorite() {
        // The favorite is toggled only inside the confirm callback, after the listener marks the
        // delete toast.
        AttentionDialogs.showRemoveConfirm(this, prodName, () -> {
            if (stateListener != null) {
                stateListener.onAttentionRemoved(true);
            }
            ((QuotesMarketPresenter) mPresenter).toggleFavorite();
        });
    }

    private void share() {
        EventTracker.onEvent(this, "quotation_detail_share");
        if (shareViewHolder == null) {
            View shareView = LayoutInflater.from(this).inflate(R.layout.quotes_view_share_pic, null);
            shareViewHolder = new QuotesShareViewHolder(shareView);
        }

        if (forexEntity != null) {
            // The share title is the product name and the symbol on two lines, or empty before any
            // entity is bound.
            String tip = TextHighlighter.concat(new String[]{forexEntity.getProdName(), "\n", symbol});
            shareViewHolder.setTitle(tip);
        } else {
            shareViewHolder.setTitle("");
        }
        // The image is a capture of the chart view as it looks when share is tapped.
        Bitmap shareBpt = ShareImageUtils.captureView(forexDetailView);
        shareViewHolder.setBitmap(shareBpt);
        QuoteShareDialog shareDialog = new QuoteShareDialog();
        shareDialog.setViewHolder(shareViewHolder);
        // A new dialog is made per share; it is shown only while the activity is not destroyed.
        if (!shareDialog.isAdded() && !isDestroyed()) {
            shareDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Setting an alert also follows the product if needed: isFavorite is set at once so a second
     * tap does not toggle again, and pendingFavoriteAdd makes setFavorite show the add toast.
     * Settings open directly when a request was already made or notifications are on; otherwise
     * notifications are requested and alertEnabled is set so the next tap goes to settings.
     */
    private void toggleAlert() {
        if (!isFavorite) {
            isFavorite = true;
            ((QuotesMarketPresenter) mPresenter).toggleFavorite();
            pendingFavoriteAdd = true;
        }
        if (alertEnabled) {
            FavoriteHelper.openAlertSetting(this, symbol);
        } else {
            if (NotificationSubscriber.isEnabled(this)) {
                FavoriteHelper.openAlertSetting(this, symbol);
            } else {
                NotificationSubscriber.requestEnable(this, symbol);
                alertEnabled = true;
            }
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        EventTracker.onEvent(this, "quotation_detail_notAstock");
        ((QuotesMarketPresenter) mPresenter).loadData();
        // Picks one of four chart styles from night mode and the isGreenColor preference (default
        // false): day and false gives RedUpMarketStyle, day and true RedDownMarketStyle, and night
        // uses the Night variants the same way.
        if (!ThemeUtils.isNightMode()) {
            if (!PrefUtils.getBoolean("config", "isGreenColor", false)) {
                forexDetailView.setMarketAppearance(R.style.RedUpMarketStyle);
            } else {
                forexDetailView.setMarketAppearance(R.style.RedDownMarketStyle);
            }
        } else {
            if (!PrefUtils.getBoolean("config", "isGreenColor", false)) {
                forexDetailView.setMarketAppearance(R.style.NightRedUpMarketStyle);
            } else {
                forexDetailView.setMarketAppearance(R.style.NightRedDownMarketStyle);
            }
        }
        setStateListener(new AttentionListener() {
            @Override
            public void onAttentionAdded(boolean success) {
                showAddToast = success;
            }

            @Override
            public void onAttentionRemoved(boolean success) {
                showDeleteToast = success;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((QuotesMarketPresenter) mPresenter).refreshStatus();
    }

    public void setStateListener(AttentionListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Full bind on refresh: ends the pull spinner, stores the entity, sets title and subtitle, and
     * rebuilds both tabs.
     */
    public void bindEntity(ForexListEntity forexEntity) {
        pullToRefreshView.refreshComplete();
        this.forexEntity = forexEntity;
        prodName = forexEntity.getProdName();
        //标题
        titleView.setTitle(forexEntity.getProdName());
        titleView.setSubTitleSwitcherText(forexEntity.getSymbol() == null ? forexEntity.getProd_code() : forexEntity.getSymbol());
        setupTabs();
    }


    @Override
    public void onNotifiedChanged(boolean enabled) {
        updateNotificationIcon(enabled);
    }

    /**
     * Lighter bind: leaves the subtitle switcher alone and refreshes the visible tab instead of
     * rebuilding the tabs.
     */
    public void bindEntityTitle(ForexListEntity forexEntity) {
        pullToRefreshView.refreshComplete();
        this.forexEntity = forexEntity;
        prodName = forexEntity.getProdName();
        //标题
        titleView.setTitle(forexEntity.getProdName());
        refreshCurrentFragment();
    }

    private void refreshCurrentFragment() {
        // Any exception is printed and swallowed, so a missing page leaves the tab unrefreshed
        // without crashing.
        try {
            Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
            if (fragment instanceof RefreshableFragment) {
                ((RefreshableFragment) fragment).refresh();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateNotificationIcon(boolean enabled) {
        // On shows the filled icon in a fixed blue; off shows the outline icon in the normal text
        // color.
        if (enabled) {
            notificationIcon.setText(getResources().getString(R.string.icon_quotes_ntf_already));
            notificationIcon.setTextColor(Color.parseColor("#1478f0"));
        } else {
            notificationIcon.setText(getResources().getString(R.string.icon_quotes_ntf));
            notificationIcon.setTextColor(ContextCompat.getColor(this, R.color.market_normal_text_color));
        }
    }

    @Override
    public void onRefreshDone() {
        pullToRefreshView.refreshComplete();
    }

    /**
     * Each tab gets its own copy of the intent extras, and the titles list is in the same order as
     * the fragments, news first and calendar second.
     */
    private void setupTabs() {
        if (newsFragment == null) {
            newsFragment = new QuotesNewsFragment();
        }
        Bundle bundle = new Bundle();
        Bundle argsBundle = getIntent().getExtras();
        if (argsBundle != null) {
            bundle.putAll(argsBundle);
        }
        newsFragment.setArguments(bundle);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(newsFragment);
        fragmentList.add(createCalendarFragment());
        String[] title = new String[]{ResourceUtils.getString(R.string.quotes_related_news), ResourceUtils.getString(R.string.quotes_related_economic_calendar)};
        pagerAdapter.setData(Arrays.asList(title), fragmentList);
        tabLayout.setupWithViewPager(viewPager);
        if (!isTabListenerAdded) {
            isTabListenerAdded = true;
            tabLayout.addOnTabSelectedListener(new BaseTabListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The selected tab is matched by comparing its text with the calendar title
                    // string.
                    if (tab.getText().equals(ResourceUtils.getString(R.string.quotes_related_economic_calendar))) {
                        EventTracker.onEvent(QuotesMarketForexActivity.this, "Quotation_nonA_calendar");
                    }
                }
            });
        }
    }

    /**
     * Looks up the class registered under "forexcalendarfragment", creates it once with its no-arg
     * constructor, and gives it a fresh copy of the extras on every call; returns null when the
     * key is absent or creation fails.
     */
    private Fragment createCalendarFragment() {
        HashMap<String, Class> registryMap = FragmentRegistry.getFragmentMap();
        if (registryMap.containsKey("forexcalendarfragment")) {
            Class<?> clazz = registryMap.get("forexcalendarfragment");
            try {
                if (calendarFragment == null) {
                    calendarFragment = (RefreshableFragment) clazz.newInstance();
                }
                Bundle bundle = new Bundle();
                Bundle argsBundle = getIntent().getExtras();
                if (argsBundle != null) {
                    bundle.putAll(argsBundle);
                }
                calendarFragment.setArguments(bundle);
                return calendarFragment;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void setFavorite(boolean favorite) {
        if (favorite) {
            addDelText.setText(getResources().getString(R.string.quotes_attention_already));
            addDelIcon.setText(getResources().getString(R.string.icon_quotes_stock_del));
            // pendingFavoriteAdd is reset here, so an alert tap that adds the favorite shows the
            // add toast only once.
            if (showAddToast || pendingFavoriteAdd) {
                new CustomToast(this, R.layout.quotes_add_custom_toast).show();
                showAddToast = false;
                pendingFavoriteAdd = false;
            }
        } else {
            addDelText.setText(getResources().getString(R.string.quotes_attention));
            addDelIcon.setText(getResources().getString(R.string.icon_quotes_stock_add));
            if (showDeleteToast) {
                new CustomToast(this, R.layout.quotes_delete_custom_toast).show();
                showDeleteToast = false;
                // Unfollowing from the button also shows the alert icon as off.
                updateNotificationIcon(false);
            }
        }
        // Stored last so the click handlers see the state the presenter confirmed.
        isFavorite = favorite;
    }
}
