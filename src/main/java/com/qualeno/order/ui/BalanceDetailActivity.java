/*
 * Shows the wallet balance screen: a header with the cached balance and avatar, and a paged list
 * of balance records that BalanceDetailPresenter loads and that is grouped under sticky section
 * headers. doInitSubViews binds the views and wires the retry and charge actions. doInitData then
 * fills the header, adds the header decoration, requests the first page and registers for
 * ACCOUNT_CHANGED updates. Each such update re-reads the cached balance, asks AccountManager for
 * fresh account info and reloads the list from the first page. onRefresh and onLoadMore pass true
 * or false to loadBalanceDetails, to restart the list or to continue it.
 */
package com.qualeno.order.ui;

import com.qualeno.order.view.BalanceDetailView;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.preferences.DefaultAvatar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.R;
import com.qualeno.order.R2;
import com.qualeno.order.adapter.BalanceDetailAdapter;
import com.qualeno.order.model.BalanceDetailEntity;
import com.qualeno.order.presenter.BalanceDetailPresenter;
import com.qualeno.rpc.RequestCallback;

import java.util.List;

public class BalanceDetailActivity extends BaseRecycleActivity<BalanceDetailEntity, BalanceDetailView, BalanceDetailPresenter> implements UpdateListener, BalanceDetailView {

    @BindView(R2.id.balanceText)
    TextView balance;
    @BindView(R2.id.balanceDetail)
    TextView balanceDetail;
    @BindView(R2.id.cardExchange)
    TextView cardExchange;
    @BindView(R2.id.balanceCharge)
    TextView balanceCharge;
    @BindView(R2.id.imageView)
    WscnImageView imageView;

    /**
     * Delegates to createDetailPresenter, so a subclass can supply its own presenter without
     * overriding this base hook.
     */
    @Override
    protected WeakHolder doGetPresenter() {
        return createDetailPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.order_activity_balance_detail;
    }

    @Override
    public void doInitSubViews(View rootView) {
        // The status bar is made translucent, and transparent on Lollipop and later, before the
        // base class builds the list views.
        setStatusBarTranslucentCompat();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.doInitSubViews(rootView);
        // Binding runs after the base setup; fields such as balanceCharge, used below, stay null
        // until this call.
        ButterKnife.bind(this);
        recycleView.setFocusable(false);
        // A retry after a failed load restarts from the first page, the same as onRefresh.
        viewManager.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BalanceDetailPresenter) mPresenter).loadBalanceDetails(true);
            }
        });
        // When charging is disabled, the button is removed from the layout (GONE) and gets no
        // click listener.
        if (StatusBarUtils.isChargeEnabled()) {
            balanceCharge.setVisibility(View.VISIBLE);
            balanceCharge.setOnClickListener(this::openChargePage);
        } else {
            balanceCharge.setVisibility(View.GONE);
        }
        recycleView.setEmptyImageRes(R.drawable.order_detail_list_empty);
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.order_detail_list_empty_des));
    }

    private void openChargePage(View view) {
        UrlRouter.open("router://app.example/billing/charge", this);
        EventTracker.onEvent(this, "my_wallet", "wallet", "充值");
    }

    protected BalanceDetailPresenter createDetailPresenter() {
        return new BalanceDetailPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        refreshBalance();
        setupStickyHeader();
        ((BalanceDetailPresenter) mPresenter).loadBalanceDetails(true);
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.ACCOUNT_CHANGED});
    }

    @Override
    public void setData(List data, boolean isHasMore) {
        // The record-list label shows only when the data holds at least one item; a null or empty
        // list hides it.
        super.setData(data, isHasMore);
        if (data != null && !data.isEmpty()) {
            balanceDetail.setVisibility(View.VISIBLE);
        } else {
            balanceDetail.setVisibility(View.GONE);
        }
    }

    /**
     * The cast needs the adapter from doInitAdapter to implement StickyRecyclerHeadersAdapter, or
     * it throws ClassCastException; it runs from doInitData, after the adapter exists.
     */
    private void setupStickyHeader() {
        StickyRecyclerHeadersDecoration headersItemDecoration =
                new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) adapter);
        recycleView.addItemDecoration(headersItemDecoration);
    }

    /**
     * Reads the cached balance and avatar from AccountManager and makes no request. An empty avatar
     * leaves the image view as it was.
     */
    private void refreshBalance() {
        // Each refresh sets this listener again, replacing the previous one.
        cardExchange.setOnClickListener(this::openCardExchange);
        String iconDot = ResourceUtils.getString(R.string.icon_w_coin);
        // The balance is prefixed with the coin icon string and formatted by PriceFormatter.
        balance.setText(iconDot + PriceFormatter.format(AccountManager.getInstance().getBalance()));
        String avatar = AccountManager.getInstance().getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            // The "!app.avatar" suffix is added to the stored avatar URL before it loads with the
            // default avatar options.
            ImageLoader.loadImage(avatar + "!app.avatar", imageView, DefaultAvatar.getOptions(), 0);
        }
    }

    private void openCardExchange(View view) {
        UrlRouter.open("router://app.example/card/exchange", this);
        EventTracker.onEvent(this, "my_wallet", "wallet", "见闻卡兑换");
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new BalanceDetailAdapter();
    }

    @Override
    public void onLoadMore(int p) {
        ((BalanceDetailPresenter) mPresenter).loadBalanceDetails(false);
    }

    @Override
    public void onRefresh() {
        ((BalanceDetailPresenter) mPresenter).loadBalanceDetails(true);
    }

    @OnClick(R2.id.iconBack)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R2.id.balanceText)
    public void balance() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registers this listener again, with an empty key array, once the activity is destroyed.
        LiveDataBus.getInstance().register(this, new int[0]);
    }

    @Override
    public void update(int type, Object... value) {
        // The cached balance is shown at once and shown again when fresh account info arrives; the
        // list reloads from page one without waiting for that request.
        refreshBalance();
        reloadAccountInfo();
        onRefresh();
    }

    private void reloadAccountInfo() {
        AccountManager.getInstance().requestAccountInfo(new RequestCallback<AccountInfoEntity>() {
            @Override
            public void onResponse(AccountInfoEntity data, boolean isCached) {
                refreshBalance();
            }

            // Errors are ignored, so the cached balance stays on screen.
            @Override
            public void onErrorResponse(int errorCode, String errorMessage) {

            }
        });
    }
}
