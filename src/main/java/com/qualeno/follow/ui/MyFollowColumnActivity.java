/*
 * List screen backed by a FollowColumnPresenter on top of BaseListActivity. Intent extras set the
 * title and the detail flag passed to FollowListAdapter, and the title bar gets a search button.
 * The presenter starts after the base class finishes its data setup. Tab selection loads without
 * refresh, and a refresh request reloads with refresh on, both through the same presenter.
 */
package com.qualeno.follow.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.qualeno.baseui.base.BaseListActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.follow.FollowResources;
import com.qualeno.follow.adapter.FollowListAdapter;
import com.qualeno.follow.view.FollowColumnView;
import com.qualeno.follow.presenter.FollowColumnPresenter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;

public class MyFollowColumnActivity extends BaseListActivity implements FollowColumnView {
    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_IS_SHOW_DETAIL = "isShowDetail";

    @Override
    protected BasePresenter doGetPresenter() {
        // Delegates to createPresenter so that a subclass can supply its own
        // FollowColumnPresenter.
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        initTitle();
        titleBar.setRightBtn2Text(getString(FollowResources.FollowStrings.icon_search));
        titleBar.setBtn2TextSize(22);
        // Opens the search route with selectedIndex 3 in the extras bundle.
        titleBar.setRightBtn2OnclickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("selectedIndex", 3);
            UrlRouter.open("wscn://qualeno.com/search?q=keyword", this, bundle);
        });
    }

    private void initTitle() {
        Bundle bundle = getIntent().getExtras();
        String title = "";
        if (bundle != null) {
            title = bundle.getString(EXTRA_TITLE, "");
        }
        // A null bundle, a missing extra or an empty string all fall back to the default title
        // string resource.
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtils.getString(FollowResources.FollowStrings.follow_my_followed_column);
        }
        titleBar.setTitle(title);
    }

    @Override
    public void doInitData() {
        // Base data setup runs first, then the presenter is started; the cast needs mPresenter to
        // be a FollowColumnPresenter.
        super.doInitData();

        ((FollowColumnPresenter) mPresenter).start();
    }

    protected FollowColumnPresenter createPresenter() {
        return new FollowColumnPresenter();
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter createAdapter() {
        boolean isShowDetail = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stays false when there are no extras or the key is absent.
            isShowDetail = bundle.getBoolean(EXTRA_IS_SHOW_DETAIL, false);
        }
        return new FollowListAdapter(isShowDetail);
    }

    @Override
    public void onTabSelected(int position) {
        ((FollowColumnPresenter) mPresenter).loadData(false);
    }

    @Override
    public void refreshData() {
        ((FollowColumnPresenter) mPresenter).loadData(true);
    }
}
