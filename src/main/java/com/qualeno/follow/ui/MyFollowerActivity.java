/*
 * Lists the authors the user follows under a title read from a string resource, with paging and
 * pull-to-refresh handled by the author list presenter. Initial data comes from the cache or a
 * refresh. Retry and refresh call requestAuthors with true, and load-more calls it with false.
 */
package com.qualeno.follow.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.follow.R;
import com.qualeno.global.model.follow.child.AuthorEntity;
import com.qualeno.follow.adapter.FollowerAdapter;
import com.qualeno.follow.view.FollowListView;
import com.qualeno.follow.presenter.AuthorListPresenter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;

public class MyFollowerActivity extends BaseRecycleActivity<AuthorEntity, FollowListView, AuthorListPresenter> implements FollowListView {
    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected AuthorListPresenter createPresenter() {
        return new AuthorListPresenter();
    }

    @Override
    public void doInitSubViews(View sub) {
        super.doInitSubViews(sub);
        titleBar.setTitle(ResourceUtils.getString(R.string.follow_my_attention));
        // The divider uses the day-mode divider color and a length of 15dp, converted to pixels
        // for the screen density.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(1, 2, ContextCompat.getColor(this, R.color.day_mode_divider_color), DensityUtils.dp2px(15.0F));
        recycleView.addItemDecoration(itemDecoration);
        viewManager.setOnRetryClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View sender) {
        ((AuthorListPresenter) mPresenter).requestAuthors(true);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((AuthorListPresenter) mPresenter).loadCachedOrRefresh();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new FollowerAdapter();
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((AuthorListPresenter) mPresenter).requestAuthors(false);
    }

    @Override
    public void onRefresh() {
        ((AuthorListPresenter) mPresenter).requestAuthors(true);
    }

}
