/*
 * Shows the quote detail screen for one symbol taken from the intent extras. The presenter loads
 * and polls the quote and reports back through onQuoteLoaded, onQuoteUpdated, setAttentionState
 * and setNotificationState, while the HK detail view loads its own data for the same symbol. Click
 * handlers change the watch ("attention") state through the presenter, share a snapshot of the
 * detail view, subscribe to or open alerts, and open the full-screen activity. Toast flags are set
 * before each toggle and consumed when the presenter reports the new state.
 */
package com.qualeno.quotes.Main.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.CustomToast;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.helper.utils.PrefUtils;
import com.qualeno.helper.utils.ThemeHelper;
import com.qualeno.helper.utils.statistics.EventTracker;
import com.qualeno.helper.utils.bitmap.BitmapUtils;
import com.qualeno.helper.utils.router.ActivityNavigator;
import com.qualeno.helper.utils.text.TextHighlighter;
import com.qualeno.quotes.Main.presenter.QuotesMarketPresenter;
import com.qualeno.quotes.Main.utils.AttentionDialogs;
import com.qualeno.quotes.Main.utils.LoginGuard;
import com.qualeno.quotes.Main.utils.NotificationSubscriber;
import com.qualeno.quotes.Main.contract.AttentionListener;
import com.qualeno.quotes.Main.contract.QuotesMarketView;
import com.qualeno.quotes.Main.widget.QuotesMarketTitleView;
import com.qualeno.quotes.R;
import com.qualeno.quotes.Sub.utils.QuoteActions;
import com.qualeno.quotes.Sub.utils.QuoteViewRecorder;
import com.qualeno.quotes.Sub.dialog.QuoteShareDialog;
import com.qualeno.quotes.Sub.dialog.QuotesShareViewHolder;
import com.zaltenia.marketlibrary.callback.OnMarketClickListener;
import com.zaltenia.marketlibrary.entity.forex.ForexListEntity;
import com.zaltenia.marketlibrary.ui.hk.HKDetailView;

/**
 * Screen controller acting as the QuotesMarketView that QuotesMarketPresenter drives.
 */
public class QuotesMarketHKActivity extends BaseActivity implements QuotesMarketView {

    private QuotesMarketTitleView titleView;
    private PullToRefreshAdapterView refreshView;

    private RelativeLayout shareLayout;
    private RelativeLayout notificationLayout;
    private IconView notificationIcon;


    private View stockAddDelLayout;
    private TextView stockAddDelText;
    private IconView stockAddDelIcon;

    private HKDetailView hkDetailView;
    private ForexListEntity quoteEntity;
    private String symbol;
    private String prodName;
    /**
     * Mirrors the last state passed to setAttentionState; the add/remove click handler branches on
     * it.
     */
    private boolean attention;
    /**
     * Set through attentionListener just before a remove toggle, then read and cleared by
     * setAttentionState to show the delete toast once.
     */
    private boolean showDeleteToast;
    private boolean showAddToast;
    /**
     * Held per activity instance only, so after a subscribe the next alert click opens the alert
     * screen directly.
     */
    private boolean subscribed;
    /**
     * Marks a watch add triggered by the alert button, so the add toast still appears without
     * showAddToast.
     */
    private boolean addedLocally;
    private AttentionListener attentionListener;

    private QuotesShareViewHolder shareHolder;
    /**
     * Updated by the chart gesture listener; while true, pull-to-refresh is ignored.
     */
    private boolean chartGesturing;
    private boolean refreshEnabled=true;

    @Override
    public void onQuoteLoaded(Object stock) {
        bindQuoteTitle((ForexListEntity) stock);
    }

    @Override
    public void onQuoteUpdated(Object stock) {
        bindQuote((ForexListEntity) stock);
    }

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    protected QuotesMarketPresenter createPresenter() {
        Bundle bundle = getIntent().getExtras();
        // The symbol comes from the "symbol" extra, falling back to the "string" key; it stays
        // null if neither key is present.
        if (bundle.containsKey("symbol"))
            symbol = bundle.getString("symbol");
        else
            symbol = bundle.getString("string");
        return new QuotesMarketPresenter(this, symbol);
    }

    @Override
    public int doGetContentViewId() {
        return R.Layouts.quotes_activity_hk;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        Bundle bundle = getIntent().getExtras();

        hkDetailView = (HKDetailView) mViewQuery.findView(R.Ids.hk_view);
        titleView = (QuotesMarketTitleView) mViewQuery.findView(R.Ids.titlebar);
        refreshView = (PullToRefreshAdapterView) mViewQuery.findView(R.Ids.ptr_view);

        shareLayout = (RelativeLayout) mViewQuery.findView(R.Ids.share);
        notificationLayout = (RelativeLayout) mViewQuery.findView(R.Ids.notification);
        notificationIcon = (IconView) mViewQuery.findView(R.Ids.icon_ntf);
        stockAddDelLayout = mViewQuery.findView(R.Ids.stock_add_del);
        stockAddDelText = (TextView) mViewQuery.findView(R.Ids.tv_stock_add_del);
        stockAddDelIcon = (IconView) mViewQuery.findView(R.Ids.icon_stock_add_del);

        // The alert entry starts hidden.
        notificationLayout.setVisibility(View.GONE);
        loadIntentData(bundle);
    }

    private void loadIntentData(Bundle bundle) {
        // Listeners read symbol when they fire, not when they are set, so registering them before
        // symbol is assigned is fine.
        setupListeners();
        if (bundle.containsKey("symbol"))
            symbol = bundle.getString("symbol");
        else
            symbol = bundle.getString("string");
        String quotationType=bundle.getString("quotation_type");
        // The detail view fetches its own data apart from the presenter's quote.
        hkDetailView.thumbnailNeedMove(true).loadData(symbol);
        setupClickListeners();
        QuoteViewRecorder.record(this, symbol, quotationType);

    }

    private void setupListeners() {
        hkDetailView.setChartGestureListener(state -> chartGesturing = state);
        refreshView.setOnRefreshListener(refreshLayout -> {
            // skip pull-to-refresh while the chart is being dragged
            if (refreshLayout.isEnableRefresh() && refreshEnabled && !chartGesturing) {
                if (mPresenter != null) {
                    ((QuotesMarketPresenter) mPresenter).refreshQuote();
                }
                if (hkDetailView != null && symbol != null) {
                    hkDetailView.loadData(symbol);
                }
            } else {
                // A refused refresh must end the indicator here, or the spinner would stay
                // visible.
                refreshView.refreshComplete();
            }
        });
    }

    private void setupClickListeners() {
        stockAddDelLayout.setOnClickListener(v -> {
            // Removal first asks for confirmation, while adding toggles at once. The listener sets
            // showAddToast before the toggle, so setAttentionState shows the add toast.
            if (attention) {
                confirmRemoveAttention();
                EventTracker.onEvent(this, "quotation_detail_cancel");
            } else {
                if (attentionListener != null)
                    attentionListener.onAddChanged(true);
                ((QuotesMarketPresenter) mPresenter).toggleAttention();
                EventTracker.onEvent(this, "quotation_detail_add");
            }

        });
        hkDetailView.setOnMarketClickListener(new OnMarketClickListener() {
            @Override
            public void onClick(String symbol) {
                Bundle bundle = new Bundle();
                // Passed under "symbol", the key QuotesMarketHKFullActivity reads.
                bundle.putString("symbol", symbol);
                ActivityNavigator.startActivity(QuotesMarketHKActivity.this, QuotesMarketHKFullActivity.class, bundle);
            }
        });
        shareLayout.setOnClickListener(view -> {
            if (!LoginGuard.isBlocked()) {
                showShareDialog();
            }
        });
        notificationLayout.setOnClickListener(view -> {
            EventTracker.onEvent(this, "quotation_detail_clock");
            // Proceeds only when checkLogin returns true.
            if (AccountManager.getInstance().checkLogin(this, true, null)) {
                handleNotificationClick();
            }
        });
    }

    private void confirmRemoveAttention() {
        // The toggle runs only when the dialog is confirmed, and showDeleteToast is raised before
        // it.
        AttentionDialogs.showRemoveDialog(this, prodName, () -> {
            if (attentionListener != null)
                attentionListener.onDeleteChanged(true);
            ((QuotesMarketPresenter) mPresenter).toggleAttention();
        });
    }

    private void showShareDialog() {
        EventTracker.onEvent(this, "quotation_detail_share");
        // The share view is inflated once and reused on later shares.
        if (shareHolder == null) {
            View view = LayoutInflater.from(this).inflate(R.Layouts.quotes_view_share_pic, null);
            shareHolder = new QuotesShareViewHolder(view);
        }
        if (quoteEntity != null) {
            // The title is the product name and symbol on two lines. It stays empty until a quote
            // has been bound.
            String title = TextHighlighter.concat(new String[]{quoteEntity.getProdName(), "\n", symbol});
            shareHolder.setTitle(title);
        } else {
            shareHolder.setTitle("");
        }
        // Captures the detail view as it looks at the moment of the click.
        final Bitmap bitmap = BitmapUtils.fromView(hkDetailView);
        shareHolder.showShareImage(bitmap);
        QuoteShareDialog dialog = new QuoteShareDialog();
        dialog.setViewHolder(shareHolder);
        // Skips showing the dialog once the activity is destroyed.
        if (!dialog.isAdded() && !isDestroyed()) {
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    private void handleNotificationClick() {
        // Alerts need the symbol watched, so it is added first. Setting attention at once keeps a
        // second tap from toggling again before the presenter reports back.
        if (!attention) {
            attention = true;
            ((QuotesMarketPresenter) mPresenter).toggleAttention();
            addedLocally = true;
        }
        // If already subscribed in this instance, or if NotificationSubscriber reports it enabled,
        // the alert screen opens. Otherwise the symbol is subscribed and the next tap opens the
        // alert.
        if (subscribed) {
            QuoteActions.openAlert(this, symbol);
        } else {
            if (NotificationSubscriber.isEnabled(this)) {
                QuoteActions.openAlert(this, symbol);
            } else {
                NotificationSubscriber.subscribe(this, symbol);
                subscribed = true;
            }
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        EventTracker.onEvent(this, "quotation_detail_notAstock");
        ((QuotesMarketPresenter) mPresenter).loadQuote();
        // The style comes from night mode and the "isGreenColor" preference, which defaults to
        // false. For example, day mode with the preference unset gives RedUpMarketStyle, and night
        // mode with it set gives NightRedDownMarketStyle.
        if (!ThemeHelper.isNightMode()) {
            if (!PrefUtils.getBoolean("config", "isGreenColor", false)) {
                hkDetailView.setMarketAppearance(R.Styles.RedUpMarketStyle);
            } else {
                hkDetailView.setMarketAppearance(R.Styles.RedDownMarketStyle);
            }
        } else {
            if (!PrefUtils.getBoolean("config", "isGreenColor", false)) {
                hkDetailView.setMarketAppearance(R.Styles.NightRedUpMarketStyle);
            } else {
                hkDetailView.setMarketAppearance(R.Styles.NightRedDownMarketStyle);
            }
        }
        // These callbacks only record which toast to show. setAttentionState shows it when the
        // presenter confirms the toggle.
        setAttentionListener(new AttentionListener() {
            @Override
            public void onAddChanged(boolean isAttention) {
                showAddToast = isAttention;
            }

            @Override
            public void onDeleteChanged(boolean isAttention) {
                showDeleteToast = isAttention;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((QuotesMarketPresenter) mPresenter).startPolling();
    }

    public void setAttentionListener(AttentionListener l) {
        attentionListener = l;
    }

    /**
     * Handles updates. Unlike bindQuoteTitle it also sets the subtitle.
     */
    public void bindQuote(ForexListEntity stock) {
        refreshView.refreshComplete();
        this.quoteEntity = stock;
        prodName = stock.getProdName();
        titleView.setTitle(stock.getProdName());
        // Falls back to prod_code when the entity has no symbol.
        titleView.setSubTitleSwitcherText(stock.getSymbol() == null ? stock.getProd_code() : stock.getSymbol());
    }

    @Override
    public void setNotificationState(boolean notification) {
        updateNotificationIcon(notification);
    }

    public void bindQuoteTitle(ForexListEntity stock) {
        refreshView.refreshComplete();
        this.quoteEntity = stock;
        prodName = stock.getProdName();
        titleView.setTitle(stock.getProdName());
    }

    private void updateNotificationIcon(boolean notification) {
        // Subscribed alerts get the filled icon in a fixed blue, and others get the normal market
        // text colour.
        if (notification) {
            notificationIcon.setText(getResources().getString(R.Strings.icon_quotes_ntf_already));
            notificationIcon.setTextColor(Color.parseColor("#1478f0"));
        } else {
            notificationIcon.setText(getResources().getString(R.Strings.icon_quotes_ntf));
            notificationIcon.setTextColor(ContextCompat.getColor(QuotesMarketHKActivity.this, R.Colors.market_normal_text_color));
        }
    }

    @Override
    public void setAttentionState(boolean isAttention) {
        if (isAttention) {
            stockAddDelText.setText(getResources().getString(R.Strings.quotes_attention_already));
            stockAddDelIcon.setText(getResources().getString(R.Strings.icon_quotes_stock_del));
            // addedLocally is cleared once the toast is shown, so an alert-driven add shows the
            // add toast only once.
            if (showAddToast || addedLocally) {
                new CustomToast(this, R.Layouts.quotes_add_custom_toast).show();
                showAddToast = false;
                addedLocally = false;
            }

        } else {
            stockAddDelText.setText(getResources().getString(R.Strings.quotes_attention));
            stockAddDelIcon.setText(getResources().getString(R.Strings.icon_quotes_stock_add));
            if (showDeleteToast) {
                new CustomToast(this, R.Layouts.quotes_delete_custom_toast).show();
                showDeleteToast = false;
                // Removing the watch also resets the alert icon to its unset look.
                updateNotificationIcon(false);
            }
        }
        // Stored last, so the click handlers branch on the state the presenter confirmed.
        this.attention = isAttention;
    }

    @Override
    public void finishRefresh() {
        refreshView.refreshComplete();
    }

}
