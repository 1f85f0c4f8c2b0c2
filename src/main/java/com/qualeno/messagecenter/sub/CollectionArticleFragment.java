/*
 * Lists the user's saved articles. An ArticleListPresenter built from the fragment arguments does
 * the loading. This fragment forwards refresh and empty-view retry to it as loadList(true), and
 * load-more as loadList(false). doInitSubViews sets the empty-state text and image, and doInitData
 * asks the presenter to show data and hooks up item clicks.
 */
package com.qualeno.messagecenter.sub;

import android.view.View;

import com.qualeno.messagecenter.sub.model.collection.article.ArticleEntity;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseListFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.sub.adapter.CollectionArticleAdapter;
import com.qualeno.messagecenter.sub.list.ArticleListView;
import com.qualeno.messagecenter.sub.presenter.ArticleListPresenter;

public class CollectionArticleFragment extends BaseListFragment<ArticleEntity, ArticleListView, ArticleListPresenter> implements ArticleListView {

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected ArticleListPresenter createPresenter() {
        // Passes the fragment arguments unchanged; getArguments returns null if none were set.
        return new ArticleListPresenter(getArguments());
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        viewManager.setOnRetryListener(this::onEmptyViewClick);
        recyclerView.setEmptyTv(ResourceUtils.getString(R.string.msgcenter_fav_empty_des));
        recyclerView.setEmptyImageRes(R.drawable.msg_fav_list_empty);
    }
    /**
     * Retry from the empty view makes the same loadList(true) call as onRefresh.
     */
    private void onEmptyViewClick(View v) {
        ((ArticleListPresenter)mPresenter).loadList(true);
    }

    @Override public HeaderFooterAdapter createAdapter() {
        return new CollectionArticleAdapter();
    }


    @Override public void onLoadMore(int page) {
        ((ArticleListPresenter)mPresenter).loadList(false);
    }

    @Override public void doInitData() {
        super.doInitData();
        ((ArticleListPresenter)mPresenter).showData();
        adapter.setOnItemClickListener(this::onItemClick);
    }
    /**
     * Any row tap calls cancelStar with that row's position; the clicked item object is not passed
     * on.
     */
    private void onItemClick(View view, Object item, int position) {
        ((ArticleListPresenter)mPresenter).cancelStar(position);
    }



    @Override public void onRefresh() {
        ((ArticleListPresenter)mPresenter).loadList(true);
    }
}
