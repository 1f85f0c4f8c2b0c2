/*
 * Lists the user's purchased premium topics, switching between a login prompt and the purchase
 * list according to AccountManager's login state. refreshPurchaseState is the single gate: every
 * entry point (first load, retry, refresh, load-more and notification updates) calls it first and
 * asks PurchasedPresenter for data only when it returns true. The fragment registers as an
 * observer for message 6100 in doInitData and removes itself in onDestroy. Its bound views must be
 * in place before any of these paths run.
 */
package com.qualeno.find.Main;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.BaseRecyclerViewFragment;
import com.qualeno.find.AppResources;
import com.qualeno.find.Main.adapter.PurchasedTopicAdapter;
import com.qualeno.find.Main.presenter.PurchasedPresenter;
import com.qualeno.find.Main.view.PurchasedView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.notification.ManagerObserver;
import com.qualeno.helper.utils.notification.NotificationCenter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import java.util.ArrayList;

public class PremiumPurchasedFragment extends BaseRecyclerViewFragment implements PurchasedView, ManagerObserver {
    @BindView(AppResources.identifier.img_empty)
    WscnImageView img_empty;
    @BindView(AppResources.identifier.tv_empty)
    TextView tv_empty;
    @BindView(AppResources.identifier.tv_add_wits)
    TextView tv_add_wits;
    @BindView(AppResources.identifier.empty_layout)
    View unLogin_layout;

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    protected PurchasedPresenter createPresenter() {
        return new PurchasedPresenter();
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter doGetAdapter() {
        return new PurchasedTopicAdapter();
    }

    @Override
    public int doGetContentViewId() {
        return AppResources.LayoutRes.find_fragment_purchased;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Binds the @BindView fields; refreshPurchaseState reads them, so this must run before
        // doInitData.
        ButterKnife.bind(this, view);
        recycleView.setFocusable(false);
        ImageLoader.loadImage(AppResources.DrawableRes.premium_empty, img_empty, 0);
        // Retry uses loadPurchasedData rather than loadData, the same call as the first load.
        retryView.setOnRetryListener(view1 -> {
            boolean isLogin = refreshPurchaseState();
            if (isLogin) {
                ((PurchasedPresenter) presenter).loadPurchasedData();
            }
        });
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Paired with removeObserver in onDestroy; messages for ID 6100 arrive in update.
        NotificationCenter.getInstance().addObserver(this, 6100);
        boolean isLogin = refreshPurchaseState();
        if (isLogin) {
            ((PurchasedPresenter) presenter).loadPurchasedData();
        }
    }

    /**
     * Updates the empty and login views for the current login state and returns that state;
     * callers load data only on true. When logged out it also empties the adapter so previously
     * shown purchases disappear, and points the visible button at the login flow.
     */
    private boolean refreshPurchaseState() {
        boolean isLogin = true;
        if (!AccountManager.getInstance().isLogin()) {
            isLogin = false;
            //未登录
            setLoginState(isLogin);
            tv_empty.setText(ResourceUtils.getString(AppResources.StringRes.find_outline_tip));
            tv_add_wits.setOnClickListener(v -> AccountManager.getInstance().login(getActivity(), 0));
            adapter.setData(new ArrayList());
            tv_add_wits.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setText(ResourceUtils.getString(AppResources.StringRes.find_not_purchased));
            tv_add_wits.setVisibility(View.GONE);
            setLoginState(isLogin);
        }
        return isLogin;
    }

    /**
     * Swaps which container is visible. Logged out shows unLogin_layout and hides refreshLayout
     * with INVISIBLE. Logged in restores the list along with its empty image and not-purchased
     * text.
     */
    private void setLoginState(boolean isLogin) {
        if (!isLogin) {
            recycleView.setEmptyImageRes(0);
            recycleView.setEmptyTv("");
            unLogin_layout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.INVISIBLE);
        } else {
            unLogin_layout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            recycleView.setEmptyImageRes(AppResources.DrawableRes.premium_empty);
            recycleView.setEmptyTv(ResourceUtils.getString(AppResources.StringRes.find_not_purchased));
        }
    }

    @Override
    public void onRefresh() {
        boolean isLogin = refreshPurchaseState();
        if (isLogin) {
            ((PurchasedPresenter) presenter).loadData(true);
        } else {
            // When logged out no load starts, so the refresh indicator is stopped here directly.
            refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void onLoadMore(int page) {
        boolean isLogin = refreshPurchaseState();
        if (isLogin) {
            ((PurchasedPresenter) presenter).loadData(false);
        }
    }

    @Override
    public void update(int messageID, Object... objs) {
        boolean isLogin = refreshPurchaseState();
        if (isLogin) {
            ((PurchasedPresenter) presenter).loadData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.getInstance().removeObserver(this);
    }
}
