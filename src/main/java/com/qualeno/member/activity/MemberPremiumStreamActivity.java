/*
 * Shows a paged list of ArticleEntity items in a MemberTopicAdapter, loaded by an
 * ArticleLoadPresenter built from the intent extras. The first load and refresh call
 * loadArticles(true), and load-more calls loadArticles(false).
 */
package com.qualeno.member.activity;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.member.adapter.MemberTopicAdapter;
import com.qualeno.member.model.ArticleEntity;
import com.qualeno.member.presenter.ArticleLoadPresenter;

/**
 * 特权文章更新列表
 */

public class MemberPremiumStreamActivity extends BaseRecycleActivity<ArticleEntity, ListDataView<ArticleEntity>, ArticleLoadPresenter> implements ListDataView<ArticleEntity> {

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new MemberTopicAdapter();
    }

    @Override
    public void onLoadMore(int pageIndex) {
        ((ArticleLoadPresenter) mPresenter).loadArticles(false);
    }

    @Override
    public void onRefresh() {
        ((ArticleLoadPresenter) mPresenter).loadArticles(true);
    }

    /**
     * Every launch parameter reaches the presenter through the intent extras.
     */
    protected ArticleLoadPresenter createPresenter() {
        return new ArticleLoadPresenter(getIntent().getExtras());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((ArticleLoadPresenter) mPresenter).loadArticles(true);
        // The title bar shows the "title" extra, which is null when the caller omitted it.
        String title = getIntent().getStringExtra("title");
        titleBar.setTitle(title);
    }
}
