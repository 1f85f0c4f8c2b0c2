/*
 * Lists recommended authors with paging and pull-to-refresh under a title read from a string
 * resource, backed by the category author presenter. Initial data comes from the cache or a
 * refresh. Retry and refresh call requestCategoryAuthors with true, and load-more calls it with
 * false. Tapping an author who is already followed opens the push toggle page for that author;
 * tapping one who is not followed does nothing here.
 */
package com.qualeno.follow.ui;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.follow.R;
import com.qualeno.follow.adapter.RecommendAdapter;
import com.qualeno.follow.view.FollowListView;
import com.qualeno.follow.presenter.CategoryAuthorPresenter;
import com.qualeno.global.model.follow.child.AuthorEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;

public class SelectRecommendActivity extends BaseRecycleActivity<AuthorEntity, FollowListView, CategoryAuthorPresenter> implements FollowListView {
    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected CategoryAuthorPresenter createPresenter() {
        return new CategoryAuthorPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new RecommendAdapter();
    }

    @Override
    public void doInitSubViews(View sub) {
        super.doInitSubViews(sub);
        titleBar.setTitle(ResourceUtils.getString(R.string.follow_selection_recommendation));
        // The divider uses the day-mode divider color.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(1, 1, ContextCompat.getColor(this, R.color.day_mode_divider_color), 0);
        recycleView.addItemDecoration(itemDecoration);
        viewManager.setOnRetryClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View sender) {
        ((CategoryAuthorPresenter) mPresenter).requestCategoryAuthors(true);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The empty text is set before the load starts, so an empty first result already shows the
        // message.
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.follow_no_wonderful_recommendation_for_the_time_being));
        ((CategoryAuthorPresenter) mPresenter).loadCachedOrRefresh();
        // bindItemClick dereferences adapter, so it relies on the base class having set the
        // adapter up before this point.
        bindItemClick();
    }

    private void bindItemClick() {
        adapter.setClickListener(this::onItemClicked);
    }

    private void onItemClicked(View sender, Object data, int position) {
        // The item is cast to AuthorEntity and its user is read with no null check, so every item
        // in this adapter must carry a user.
        AuthorEntity entity = (AuthorEntity) data;
        if (entity.user.is_followed) {
            Bundle bundle = new Bundle();
            // The user id goes under the "authorId" key, the same extra the add-subscription
            // screen passes to this page.
            bundle.putString("authorId", entity.user.user_id);
            UrlRouter.openWithExtras("wscn://qualeno.com/author/push/toggle", this, bundle);
        }
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((CategoryAuthorPresenter) mPresenter).requestCategoryAuthors(false);
    }

    @Override
    public void onRefresh() {
        ((CategoryAuthorPresenter) mPresenter).requestCategoryAuthors(true);
    }


}
