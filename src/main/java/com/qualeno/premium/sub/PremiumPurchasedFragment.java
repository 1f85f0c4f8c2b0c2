/*
 * Shows the user's purchased premium articles in a list, or an empty or logged-out panel. Each
 * load path first calls updateLoginState, which switches between the login panel and the refresh
 * list and returns whether loading may go ahead. Only then is PurchasedPresenter asked for data.
 * Pull-to-refresh, load-more, retry and NotificationCenter updates all pass through this check.
 * The observer is added in doInitData and removed in onDestroy.
 */
package com.qualeno.premium.sub;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.notification.ManagerObserver;
import com.qualeno.helper.utils.notification.NotificationCenter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.adapter.PremiumArticleAdapter;
import com.qualeno.premium.sub.presenter.PurchasedPresenter;
import com.qualeno.premium.sub.view.PurchasedListener;

import java.util.ArrayList;

public class PremiumPurchasedFragment extends BaseFragment implements ManagerObserver, PurchasedListener {

    @BindView(R2.id.img_empty)
    WscnImageView img_empty;
    @BindView(R2.id.tv_empty)
    TextView tv_empty;
    @BindView(R2.id.tv_add_wits)
    TextView tv_add_wits;
    @BindView(R2.id.empty_layout)
    View unLogin_layout;

    @Override
    protected PurchasedPresenter createPresenter() {
        return new PurchasedPresenter();
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter createAdapter() {
        // Supplies the adapter that doInitData casts to PremiumArticleAdapter to get the layout
        // manager.
        return new PremiumArticleAdapter();
    }


    @Override
    public int doGetContentViewId() {
        return R.layout.paid_fragment_purchased;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this, rootView);
        com.i.a.g decoration = new com.i.a.g((PremiumArticleAdapter) adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setFocusable(false);

        ImageLoader.loadImageRes(R.drawable.premium_empty,img_empty,0);
        // A retry checks login again, so tapping retry while logged out shows the login panel
        // instead of loading.
        stateView.setOnRetryListener(view -> {
            if (updateLoginState()) {
                ((PurchasedPresenter) presenter).loadData();
            }
        });
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Registers for notification 6100; any call to update() then reloads via loadPage(true)
        // while logged in.
        NotificationCenter.getInstance().addObserver(this,6100);
        // Set before the first load, so the list already has a layout manager when data arrives.
        recyclerView.setLayoutManager(((PremiumArticleAdapter) adapter).createLayoutManager(getActivity()));
        if (updateLoginState()) {
            ((PurchasedPresenter) presenter).loadData();
        }
    }

    /**
     * When logged out, clears the list, shows the login button and returns false. When logged in,
     * restores the list with its empty-state image and text and returns true.
     */
    private boolean updateLoginState() {
        boolean isLogin = true;
        if (!AccountManager.getInstance().isLoggedIn()) {
            updateEmptyState(false);
            tv_empty.setText(ResourceUtils.getString(R.string.premium_not_logged_in));
            // Replaces the previous listener on every logged-out check.
            tv_add_wits.setOnClickListener(v -> {
                AccountManager.getInstance().login(getActivity(), 0);
            });
            // Drops any items still on screen from before logout.
            adapter.setData(new ArrayList<>());
            tv_add_wits.setVisibility(View.VISIBLE);
            isLogin = false;
        } else {
            tv_empty.setText(ResourceUtils.getString(R.string.premium_unbought_premium));
            tv_add_wits.setVisibility(View.GONE);
            updateEmptyState(true);
        }
        return isLogin;
    }


    /**
     * false shows the login panel, sets refreshLayout to INVISIBLE and blanks the list's empty
     * image and text; true reverses all of that.
     */
    private void updateEmptyState(boolean isLogin) {

        if (!isLogin) {
            recyclerView.setEmptyImageRes(0);
            recyclerView.setEmptyTv("");
            unLogin_layout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.INVISIBLE);
        } else {
            unLogin_layout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setEmptyImageRes(R.drawable.premium_empty);
            recyclerView.setEmptyTv(ResourceUtils.getString(R.string.premium_unbought_premium));
        }
    }


    @Override
    public void onRefresh() {
        if (updateLoginState()) {
            ((PurchasedPresenter) presenter).loadPage(true);
        } else {
            // Nothing is loaded when logged out, so the refresh is completed here directly.
            refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void onLoadMore(int page) {
        // Passes false to loadPage; refresh and notifications pass true.
        if (updateLoginState()) {
            ((PurchasedPresenter) presenter).loadPage(false);
        }
    }

    /**
     * Ignores type and obj, so any notification received reloads with loadPage(true), as a refresh
     * does.
     */
    @Override
    public void update(int type, Object... obj) {
        if (updateLoginState()) {
            ((PurchasedPresenter) presenter).loadPage(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.getInstance().removeObserver(this);
    }
}
