/*
 * Shows a paged article list: the base recycler activity supplies the list and title bar, an
 * AdvanceReadAdapter renders the rows, and an ArticlePresenter fetches the data. The first load
 * and pull-to-refresh call loadArticles(true), and load-more calls loadArticles(false).
 */
package com.qualeno.member.activity;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.member.adapter.AdvanceReadAdapter;
import com.qualeno.member.presenter.ArticlePresenter;

public class MemberAdvanceReadingActivity extends BaseRecycleActivity {
    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new AdvanceReadAdapter();
    }

    protected ArticlePresenter createPresenter() {
        return new ArticlePresenter();
    }

    @Override
    public void onLoadMore(int pageIndex) {
        ((ArticlePresenter) mPresenter).loadArticles(false);
    }

    @Override
    public void onRefresh() {
        ((ArticlePresenter) mPresenter).loadArticles(true);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((ArticlePresenter) mPresenter).loadArticles(true);
        // The title comes from the launching intent's "title" extra and is null if the caller did
        // not set it.
        String title = getIntent().getStringExtra("title");
        titleBar.setTitle(title);
    }
}
