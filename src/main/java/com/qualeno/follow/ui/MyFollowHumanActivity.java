/*
 * List screen backed by a FollowHumanPresenter and registered through BindRouter for the listed
 * route. Intent extras set the title and the adapter's detail flag, and the title bar gets a
 * search button. The presenter starts after base data setup and replies through showColumns, which
 * wraps each ThemeEntity it receives in a ColumnEntity for the adapter. Tab selection and refresh
 * requests both ask the presenter to load again, with refresh off and on respectively.
 */
package com.qualeno.follow.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.pelviza.router.BindRouter;
import com.qualeno.baseui.base.BaseListActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.follow.FollowResources;
import com.qualeno.follow.adapter.FollowListAdapter;
import com.qualeno.follow.view.FollowHumanView;
import com.qualeno.follow.presenter.FollowHumanPresenter;
import com.qualeno.follow.model.ColumnEntity;
import com.qualeno.follow.model.ThemeEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;

import java.util.ArrayList;
import java.util.List;

@BindRouter(urls = {"wscn://qualeno.com/my/followed/column"})
public class MyFollowHumanActivity extends BaseListActivity implements FollowHumanView {
    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_IS_SHOW_DETAIL = "isShowDetail";

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        initTitle();
        titleBar.setRightBtn2Text(getString(FollowResources.FollowStrings.icon_search));
        titleBar.setBtn2TextSize(22);
        // The search route gets sort 2 and selectedIndex 3 in its extras.
        titleBar.setRightBtn2OnclickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("sort", 2);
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
        // Null extras, a missing key or an empty title fall back to the default string resource.
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtils.getString(FollowResources.FollowStrings.follow_my_followed_column);
        }
        titleBar.setTitle(title);
    }

    @Override
    public void doInitData() {
        // Base setup runs first, then the presenter starts; the cast needs mPresenter to be a
        // FollowHumanPresenter.
        super.doInitData();
        ((FollowHumanPresenter) mPresenter).start();
    }

    protected FollowHumanPresenter createPresenter() {
        return new FollowHumanPresenter();
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter createAdapter() {
        boolean isShowDetail = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isShowDetail = bundle.getBoolean(EXTRA_IS_SHOW_DETAIL, false);
        }
        return new FollowListAdapter(isShowDetail);
    }

    @Override
    public void showColumns(List columnEntityList, boolean refresh) {
        viewManager.showContent();

        // Only a refresh load ends the refresh indicator; a load from tab selection skips this.
        if (refresh) {
            refreshLayout.onRefreshComplete();
        }
        // Creates the adapter here if none exists yet, using the same extras-based factory.
        if (adapter == null) {
            adapter = createAdapter();
        }

        // Wrap each theme in a ColumnEntity for the adapter
        List<ColumnEntity> list = new ArrayList<>();
        // The raw list is cast unchecked, so any element that is not a ThemeEntity throws
        // ClassCastException here; an empty list gives the adapter an empty list.
        for (ThemeEntity item : (List<ThemeEntity>) columnEntityList) {
            ColumnEntity entity = new ColumnEntity();
            entity.setTheme(item);
            list.add(entity);
        }
        // The adapter gets a newly built list on every call, so two themes in give two wrapped
        // entries.
        adapter.setData(list);
    }

    @Override
    public void onTabSelected(int position) {
        ((FollowHumanPresenter) mPresenter).loadData(false);
    }

    @Override
    public void refreshData() {
        ((FollowHumanPresenter) mPresenter).loadData(true);
    }
}
