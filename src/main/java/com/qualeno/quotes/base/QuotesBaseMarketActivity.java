/*
 * Base detail screen for one market symbol. It reads the symbol and channel entity from the
 * intent, inflates subclass header and bottom layouts into stubs, and wires the title bar,
 * pull-to-refresh, tabs and the follow, share, alert and trade buttons. Results from
 * IndexDetailPresenter come back through the PagedListView callbacks, which update the title,
 * tabs, follow state and notification icon. Follow and unfollow actions raise pending flags that
 * the next setLoading call turns into one toast. A one-shot notify-status check is posted on
 * resume and cancelled on pause.
 */
package com.qualeno.quotes.base;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.obvilin.library.TabLayout;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.BitmapUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.dialog.QuoteShareDialog;
import com.qualeno.quotes.dialog.QuotesShareViewHolder;
import com.qualeno.quotes.fund2.ConfirmDialogs;
import com.qualeno.quotes.fund2.NotificationGuide;
import com.qualeno.quotes.fund2.NotificationLauncher;
import com.qualeno.quotes.fund2.QuotesColorUtils;
import com.qualeno.quotes.fund2.ThrottleGuard;
import com.qualeno.quotes.fund2.ToastHelper;
import com.qualeno.quotes.listener.LoadingStateView;
import com.qualeno.quotes.listener.PagedListView;
import com.qualeno.quotes.model.QuotesChannelEntity;
import com.qualeno.quotes.presenter.IndexDetailPresenter;
import com.qualeno.quotes.widget.QuotesMarketTitleView;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.ui.base.BaseMarketView;

import java.util.List;

import me.wangyuwei.thoth.ui.activity.ThothBlankActivity;

public abstract class QuotesBaseMarketActivity extends BaseActivity implements PagedListView {

    @BindView(R2.id.title_bar)
    protected QuotesMarketTitleView titleBar;

    @BindView(R2.id.view_stub_header_chart)
    protected ViewStub viewStubHeader;

    @BindView(R2.id.tabLayout)
    protected TabLayout tabLayout;

    @BindView(R2.id.view_pager)
    protected ViewPager viewPager;

    @BindView(R2.id.appBarLayout)
    protected AppBarLayout mAppBarLayout;

    @BindView(R2.id.ptr_view)
    protected PullToRefreshAdapterView ptrView;

    @BindView(R2.id.view_stub_bottom)
    protected ViewStub viewStubBottom;

    /**
     * Second gate for pull-to-refresh besides the view's own isCanRefresh; subclasses can clear it
     * to block reloads.
     */
    protected boolean canRefresh = true;

    protected MarketNormalEntity marketEntity;
    protected String searchKeyword;
    protected String symbol;
    protected String prodName;
    /**
     * Last follow state passed to setLoading; setupPriceAlert also sets it at once, before any
     * report arrives.
     */
    protected boolean following;
    /**
     * addPending and removePending are raised through attentionListener when a follow or unfollow
     * starts, and cleared once setLoading shows the matching toast.
     */
    protected boolean addPending;
    protected boolean removePending;
    /**
     * Set when setupPriceAlert follows the symbol implicitly, so the next followed report still
     * shows the add toast.
     */
    protected boolean followedInSession;
    /**
     * True while the subtitle shows the price change instead of the symbol; keeps the two title
     * methods strictly alternating.
     */
    protected boolean subTitleShown;
    /**
     * Set after the notification guide has been shown, so the next alert request opens the alert
     * screen without asking again.
     */
    protected boolean notificationRequested;

    protected LoadingStateView attentionListener;
    protected QuotesShareViewHolder shareViewHolder;
    protected QuotesChannelEntity channelEntity;

    @Override
    public void addItem(Object item) {
        // Routes to the light update that refreshes only the stored entity and title; the cast
        // throws ClassCastException for any other item type.
        onMarketDataUpdated((MarketNormalEntity) item);
    }

    @Override
    public void removeItem(Object item) {
        // Routes to the full load path, which also resets the subtitle and rebuilds the tabs.
        onMarketDataLoaded((MarketNormalEntity) item);
    }

    @Override
    protected WeakHolder doGetPresenter() {
        // Subclasses can override createMarketPresenter, but it must stay an IndexDetailPresenter
        // because the rest of this class casts mPresenter to that type.
        return createMarketPresenter();
    }

    protected IndexDetailPresenter createMarketPresenter() {
        return new IndexDetailPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_market_base;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);

        ButterKnife.bind(this);

        // With no extras a fresh entity is made; with extras but no channel_entity key,
        // getParcelable returns null, which is why later code checks channelEntity for null.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            channelEntity = new QuotesChannelEntity();
        } else {
            channelEntity = bundle.getParcelable("channel_entity");
        }
        // Stubs are inflated with the subclass layouts before initChildViews, so subclass lookups
        // can reach the inflated header and bottom views.
        viewStubHeader.setLayoutResource(getHeaderLayoutId());
        viewStubHeader.inflate();

        viewStubBottom.setLayoutResource(getBottomLayoutId());
        viewStubBottom.inflate();

        initChildViews();

        loadSymbol();

        bindListeners();

        applyMarketAppearance();

        setupViewPager();

        bindButtons();

        // Maps the selected tab's title to an analytics event by comparing it with localised
        // strings; the three news-style titles share one event and unmatched titles log nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab e) {
                if (e == null || e.getText() == null || channelEntity == null) return;
                if (e.getText().equals(ResourceUtils.getString(R.string.quotes_a_news)) || e.getText().equals(ResourceUtils.getString(R.string.quotes_market_zixun)) || e.getText().equals(ResourceUtils.getString(R.string.quotes_related_news))) {
                    EventTracker.onEvent(QuotesBaseMarketActivity.this, "quotation_detail_info", channelEntity.type);
                } else if (e.getText().equals(ResourceUtils.getString(R.string.quotes_a_announcement))) {
                    EventTracker.onEvent(QuotesBaseMarketActivity.this, "quotation_detail_announcement", channelEntity.type);
                } else if (e.getText().equals(ResourceUtils.getString(R.string.quotes_a_report))) {
                    EventTracker.onEvent(QuotesBaseMarketActivity.this, "quotation_detail_research", channelEntity.type);
                } else if (e.getText().equals(ResourceUtils.getString(R.string.quotes_a_money_flow))) {
                    EventTracker.onEvent(QuotesBaseMarketActivity.this, "quotation_detail_cashflow", channelEntity.type);
                } else if (e.getText().equals(ResourceUtils.getString(R.string.quotes_related_economic_calendar))) {
                    EventTracker.onEvent(QuotesBaseMarketActivity.this, "quotation_detail_calender", channelEntity.type);
                } else if (e.getText().equals(ResourceUtils.getString(R.string.quotes_market_jian_kuang))){
                    EventTracker.onEvent(QuotesBaseMarketActivity.this, "quotation_detail_brief", channelEntity.type);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab e) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab e) {

            }
        });

    }

    protected void loadSymbol() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Prefers the symbol extra and falls back to the string key when symbol is absent;
            // reading time is reported only when a symbol was found.
            symbol = bundle.getString(bundle.containsKey("symbol") ? "symbol" : "string");
        }
        if (symbol != null) {
            ReadTimeReporter.start(symbol);
        }
    }

    private void bindListeners() {
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));

        ptrView.setRefreshListener(() -> onRefresh());
    }

    /**
     * Last collapsed state seen, so the title animates only when the state flips, not on every
     * offset event.
     */
    boolean appBarCollapsed;

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Collapsed once the bar has moved more than 200 pixels: an offset of -250 gives 250, so
        // collapsed, while -150 stays expanded.
        boolean collapsed = Math.abs(verticalOffset) > 200;
        if (appBarCollapsed == collapsed) return;
        appBarCollapsed = collapsed;

        if (appBarCollapsed) {
            showTitleQuote();
        } else {
            showTitleSymbol();
        }
    }

    private void onRefresh() {
        // Both the view's flag and canRefresh must allow it; the presenter reloads the detail and
        // the market view reloads its own data for the same symbol.
        if (ptrView.isCanRefresh() && canRefresh) {
            ((IndexDetailPresenter) mPresenter).loadDetail(symbol);
            loadMarketData();
        }
    }

    protected void applyMarketAppearance() {
        //设置颜色样式
        if (!StatusBarUtils.isNightMode()) {
            // Four styles, chosen by night mode and the isGreenColor preference in the config
            // store; its default of false selects the RedUp variants.
            if (!PreferenceUtils.getBoolean("config", "isGreenColor", false)) {
                getMarketView().setMarketAppearance(R.style.RedUpMarketStyle);
            } else {
                getMarketView().setMarketAppearance(R.style.RedDownMarketStyle);
            }
        } else {
            if (!PreferenceUtils.getBoolean("config", "isGreenColor", false)) {
                getMarketView().setMarketAppearance(R.style.NightRedUpMarketStyle);
            } else {
                getMarketView().setMarketAppearance(R.style.NightRedDownMarketStyle);
            }
        }

        // The info listener is attached only when a channel entity exists, because onInfoClick
        // reads its type.
        if (getMarketView() != null && channelEntity != null) {
            getMarketView().setOnInfoClickListener(v -> {
                onInfoClick(v);
            });
        }
    }

    private void onInfoClick(View v) {
        EventTracker.onEvent(QuotesBaseMarketActivity.this, "quotation_detail_moreinfo",  channelEntity.type);
    }

    protected void setupViewPager() {
        // Keeps up to four pages on each side of the current one alive, so moving between nearby
        // tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
    }

    protected void bindButtons() {
        // Each listener is bound only when the subclass returns a view; buy and sell default to
        // null, so trade buttons work only where a subclass overrides them.
        if (getFollowView() != null) {
            // Follow symbol
            getFollowView().setOnClickListener(v -> onFollowClick(v));
        }

        if (getShareView() != null) {
            getShareView().setOnClickListener(v -> onShareClick(v));
        }

        if (getClockView() != null) {
            getClockView().setOnClickListener(v -> onClockClick(v));
        }

        if (getBuyView() != null) {
            // Buy
            getBuyView().setOnClickListener(v -> onTradeBuyClick(v));
        }

        if (getSellView() != null) {
            // Sell
            getSellView().setOnClickListener(v -> onTradeSellClick(v));
        }
    }

    private void onFollowClick(View v) {
        // When following, confirmation comes before removal; otherwise addPending is raised so
        // that a later setLoading(true) shows the add toast.
        if (following) {
            confirmCancelFollow();
            EventTracker.onEvent(QuotesBaseMarketActivity.this, "quotation_detail_cancel");
        } else {
            if (attentionListener != null) {
                attentionListener.setLoading(true);
            }
            ((IndexDetailPresenter) mPresenter).stopWatcher();
            EventTracker.onEvent(QuotesBaseMarketActivity.this, "quotation_detail_add");
        }
    }

    private void onShareClick(View v) {
        // When isWithinInterval is false the dialog opens and logs the share event itself; when
        // true only the event is logged.
        if (!ThrottleGuard.isWithinInterval()) {
            showShareDialog();
        } else {
            EventTracker.onEvent(QuotesBaseMarketActivity.this, "quotation_detail_share");
        }
    }

    private void onClockClick(View v) {
        // The alert flow needs a logged-in account; the click event is logged whether or not login
        // succeeds.
        if (AccountManager.getInstance().checkLogin(QuotesBaseMarketActivity.this, true, null)) {
            setupPriceAlert();
        }
        EventTracker.onEvent(QuotesBaseMarketActivity.this, "quotation_detail_clock");
    }

    private void onTradeBuyClick(View v) {
        Bundle bundle = new Bundle();
        // extra_type is 1 for both trade buttons; extra_trade_type is 0 for buy and 1 for sell.
        bundle.putInt("extra_type", 1);
        bundle.putString("extra_trade_symbol", symbol);
        bundle.putInt("extra_trade_type", 0);
        ActivityNavigator.startActivity(QuotesBaseMarketActivity.this, ThothBlankActivity.class, bundle);
        EventTracker.onEvent(QuotesBaseMarketActivity.this, "quotation_detail_trade");
    }

    private void onTradeSellClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", 1);
        bundle.putString("extra_trade_symbol", symbol);
        bundle.putInt("extra_trade_type", 1);
        ActivityNavigator.startActivity(QuotesBaseMarketActivity.this, ThothBlankActivity.class, bundle);
        EventTracker.onEvent(QuotesBaseMarketActivity.this, "quotation_detail_trade");
    }


    private void showTitleQuote() {
        // Skips until data has arrived or while the quote is already showing, so repeated
        // collapsed events cannot restack the animation.
        if (marketEntity == null || subTitleShown) return;

        int titleColor = QuotesColorUtils.getChangeColor(this, marketEntity.px_change, 0.0);
        // Only a positive change gets a plus, and the same prefix goes on both parts; a change of
        // 0 gets no sign on either. The rate always uses two decimals, the price the entity's own
        // precision.
        String sign = marketEntity.px_change > 0 ? "+" : "";
        String priceChange = sign + PriceFormatter.format(marketEntity.price_precision, marketEntity.px_change);
        String rateChange = sign + PriceFormatter.format(2, marketEntity.px_change_rate) + "%";
        String titleText = priceChange + "  " + rateChange;

        titleBar.setSubTitleSwitcherText(titleText, titleColor, R.anim.down_slide_in, R.anim.down_slide_out);

        // Flips to true here and back in showTitleSymbol, keeping the two calls paired.
        subTitleShown = !subTitleShown;
    }

    private void showTitleSymbol() {
        if (marketEntity == null || !subTitleShown) return;

        // Falls back to prod_code when the entity has no symbol, as onMarketDataLoaded does.
        String titleText = marketEntity.symbol == null ? marketEntity.prod_code : marketEntity.symbol;
        int titleColor = ContextCompat.getColor(this, R.color.market_detail_title_sub_color);

        titleBar.setSubTitleSwitcherText(titleText, titleColor, R.anim.up_slide_in, R.anim.up_slide_out);
        subTitleShown = !subTitleShown;
    }

    protected void confirmCancelFollow() {
        ConfirmDialogs.showConfirmDialog(this, prodName, () -> cancelFollow());
    }

    private void cancelFollow() {
        if (attentionListener != null) {
            // Raises removePending so the next setLoading(false) shows the delete toast and resets
            // the notification icon.
            attentionListener.setRefreshing(true);
        }
        ((IndexDetailPresenter) mPresenter).stopWatcher();
    }

    protected void showShareDialog() {
        EventTracker.onEvent(QuotesBaseMarketActivity.this, "quotation_detail_share");
        // The share view holder and dialog are created once and reused; their title and image are
        // refreshed on each call.
        if (shareViewHolder == null) {
            View shareRoot = LayoutInflater.from(this).inflate(R.layout.quotes_view_share_pic, null);
            shareViewHolder = new QuotesShareViewHolder(shareRoot);
        }
        if (marketEntity != null) {
            // Title is the product name and symbol on two lines; without data it is blank.
            String name = TextSpanUtils.concat(new String[]{marketEntity.prod_name, "\n", symbol});
            shareViewHolder.setShowTitle(name);
        } else {
            shareViewHolder.setShowTitle("");
        }
        // A snapshot of the market view as currently drawn becomes the shared image.
        Bitmap bitmap = BitmapUtils.fromView(getMarketView());
        shareViewHolder.showImage(bitmap);
        if (shareDialog == null) {
            shareDialog = new QuoteShareDialog();
        }
        shareDialog.setShareInfo(symbol, channelEntity);
        shareDialog.setShareViewHolder(shareViewHolder);
        // Returning before show avoids adding the dialog fragment a second time or using a
        // destroyed activity's fragment manager.
        if (shareDialog.isAdded() || isDestroyed())
            return;
        shareDialog.show(getSupportFragmentManager(), "");
    }

    private QuoteShareDialog shareDialog;

    /**
     * Setup price alert
     */
    protected void setupPriceAlert() {
        // Setting an alert implies following: the flag is set at once, and followedInSession makes
        // the next followed report show the add toast even without a follow click.
        if (!following) {
            // Follow Symbol first
            following = true;
            ((IndexDetailPresenter) mPresenter).stopWatcher();
            followedInSession = true;
        }
        // After the guide has been shown once, or when notifications are already enabled, the
        // themed alert screen opens directly.
        if (notificationRequested) {
            NotificationLauncher.launchThemed(this, symbol);
        } else if (NotificationGuide.areNotificationsEnabled(this)) {
            NotificationLauncher.launchThemed(this, symbol);
        } else {
            NotificationGuide.showNotificationGuide(this, symbol);
            notificationRequested = true;
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();

        // Relies on symbol having been set by loadSymbol during view setup; the watcher is
        // initialised with this activity as its view before the entity load starts.
        loadMarketData();

        ((IndexDetailPresenter) mPresenter).initWatcher(this, symbol);
        ((IndexDetailPresenter) mPresenter).loadEntity(symbol);

        // The listener only records a pending add or remove, which setLoading later consumes.
        setAttentionListener(new LoadingStateView() {
            @Override
            public void setLoading(boolean loading) {
                addPending = loading;
            }

            @Override
            public void setRefreshing(boolean refreshing) {
                removePending = refreshing;
            }
        });
    }

    protected void loadMarketData() {
        getMarketView().loadData(symbol);
    }

    public void setAttentionListener(LoadingStateView attentionListener) {
        this.attentionListener = attentionListener;
    }

    private Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        // Posts a single notify-status check one second after each resume; it does not repeat.
        handler.postDelayed(() -> pollQuote(), 1000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears every pending callback so the check cannot run while paused.
        handler.removeCallbacksAndMessages(null);
    }

    private void pollQuote() {
        ((IndexDetailPresenter) mPresenter).loadNotifyStatus(symbol);
    }

    @Override
    public void setLoading(boolean following) {
        // The flags are read before following is stored at the end. After a follow click
        // addPending is true, so the first setLoading(true) toasts and clears it, and later true
        // reports stay silent until another follow action.
        if (following) {
            getFollowText().setText(ResourceUtils.getString(R.string.quotes_attention_already));
            getFollowIcon().setText(ResourceUtils.getString(R.string.icon_quotes_stock_del));
            if (addPending || followedInSession) {
                ToastHelper.showAddToast(this);
                addPending = false;
                followedInSession = false;
            }
        } else {
            getFollowText().setText(ResourceUtils.getString(R.string.quotes_attention));
            getFollowIcon().setText(ResourceUtils.getString(R.string.icon_quotes_stock_add));
            if (removePending) {
                ToastHelper.showDeleteToast(this);
                removePending = false;
                // After an unfollow the alert icon goes back to its unconfigured look.
                updateNotificationIcon(false);
            }
        }
        this.following = following;
    }

    protected void updateNotificationIcon(boolean configured) {
        // A configured alert shows the filled icon in a fixed colour; otherwise the plain icon
        // uses the normal market text colour.
        if (configured) {
            getNotifyIcon().setText(ResourceUtils.getString(R.string.icon_quotes_ntf_already));
            getNotifyIcon().setTextColor(Color.parseColor("#1478f0"));
        } else {
            getNotifyIcon().setText(ResourceUtils.getString(R.string.icon_quotes_ntf));
            getNotifyIcon().setTextColor(ContextCompat.getColor(this, R.color.market_normal_text_color));
        }
    }

    @Override
    public void onLoadFailed() {
        // Only ends the pull-to-refresh state; the previous data stays on screen.
        ptrView.refreshComplete();
    }

    public void onMarketDataLoaded(MarketNormalEntity marketEntity) {
        // Full apply: stores the entity and name, shows the product name with the symbol or
        // prod_code as subtitle, keeps the search keyword and rebuilds the tabs.
        ptrView.refreshComplete();
        this.marketEntity = marketEntity;

        // Update title
        prodName = marketEntity.prod_name;

        titleBar.setTitle(marketEntity.prod_name);
        titleBar.setSubTitleSwitcherText(marketEntity.symbol == null ? marketEntity.prod_code : marketEntity.symbol);

        searchKeyword = marketEntity.search_keyword;

        setupTabs(marketEntity);
    }

    protected void setupTabs(MarketNormalEntity marketEntity) {
        // Without an entity or a securities type no tabs are built.
        if (marketEntity == null) return;
        if (marketEntity.securities_type == null) return;

        // Index entities trigger the onIndexLoaded hook before the tabs are built.
        if (marketEntity.securities_type.equals("index")) {
            onIndexLoaded();
        }

        // A new fragment adapter is made on each load, so the tabs are taken afresh from
        // getTabTitles and getTabFragments every time.
        BaseFragmentAdapter<BaseFragment> fragmentAdapter = new BaseFragmentAdapter<>(getSupportFragmentManager());

        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(fragmentAdapter);

        fragmentAdapter.configData(getTabTitles(), getTabFragments());
    }

    protected void onIndexLoaded() {

    }

    @Override
    public void setEmpty(boolean isFollowed) {
        // Here the isFollowed flag drives the notification icon, not the follow button.
        updateNotificationIcon(isFollowed);
    }


    public void onMarketDataUpdated(MarketNormalEntity marketEntity) {
        // Light apply used by addItem: updates the entity, name and title but leaves the subtitle
        // and tabs as they are.
        ptrView.refreshComplete();

        this.marketEntity = marketEntity;

        prodName = marketEntity.prod_name;

        titleBar.setTitle(marketEntity.prod_name);
    }

    /**
     * Layouts inflated into the header and bottom stubs during doInitSubViews.
     */
    protected abstract int getHeaderLayoutId();

    protected abstract int getBottomLayoutId();

    /**
     * Called right after the stubs are inflated, before the market view is styled and the buttons
     * are bound.
     */
    protected abstract void initChildViews();

    protected abstract BaseMarketView getMarketView();

    protected abstract View getFollowView();

    protected abstract View getShareView();

    protected abstract View getClockView();

    protected View getBuyView() {
        return null;
    }

    protected View getSellView() {
        return null;
    }

    protected abstract TextView getFollowText();

    protected abstract TextView getFollowIcon();

    protected abstract IconView getNotifyIcon();

    /**
     * Titles and fragments handed together to the fragment adapter in setupTabs.
     */
    protected abstract List<String> getTabTitles();

    protected abstract List<BaseFragment> getTabFragments();
}
