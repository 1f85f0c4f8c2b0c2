/*
 * Shows a paged comment list for a news item, with a header that holds related articles and
 * interactive content. NewsCommentPresenter does the loading. doInitData and onRefresh call
 * refresh, onLoadMore calls loadMore, and related data is passed to loadRelated either when it is
 * set or on init. Results for the header return through showRelatedArticles and showInteractive.
 * They are cached in fields so they can be applied whenever relatedWidget exists, whether data
 * arrives before or after the views are built.
 */
package com.qualeno.newsdetail.Sub;

import android.util.Log;
import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.model.news.child.RelatedArticleEntity;
import com.qualeno.global.widget.DetailsContainerLayout;
import com.qualeno.interactive.model.InteractiveEntity;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.Sub.adapter.CommentAdapter;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity;
import com.qualeno.newsdetail.Sub.presenter.NewsCommentPresenter;
import com.qualeno.newsdetail.Sub.view.NewsCommentListView;
import com.qualeno.newsdetail.Sub.widget.RelatedArticleView;

import java.util.List;

public class CommentReplyFragment extends BaseRecycleFragment<NewCommentEntity, NewsCommentListView, WeakHolder<NewsCommentListView>> implements NewsCommentListView {
    private DetailsContainerLayout containerLayout;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new CommentAdapter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // The list wraps its empty view and pull-to-refresh is off, so reloading goes through
        // onRefresh or reloadData instead.
        recycleView.setWrapEmptyView();
        ptrRecyclerView.setCanRefresh(false);
        // Fixed message shown when the list has no comments.
        recycleView.setEmptyTv("暂无评论");
        recycleView.setEmptyImageRes(R.drawable.int_discussion_empty);
        containerLayout=(DetailsContainerLayout)view.findViewById(R.id.container);
        // The container layout is given the recycler view as the child it works with.
        containerLayout.setContainer(recycleView);

        // The header is built only while initialized is false. Related articles or interactive
        // data cached before this point are applied at once.
        if (!initialized) {
            relatedWidget = new RelatedArticleView(recycleView);
            adapter.addHeader(relatedWidget.getView());
            if(relatedArticles!=null){
                relatedWidget.setRelatedArticles(relatedArticles);
            }
            if(interactive!=null){
                relatedWidget.showInteractive(interactive);
            }
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((NewsCommentPresenter) mPresenter).refresh();
        // Covers relatedData set before the presenter existed; setRelatedData covers the case
        // where it is set later.
        if(relatedData != null)
            ((NewsCommentPresenter) mPresenter).loadRelated(relatedData);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.news_detail_fragment_comment_reply;
    }

    protected NewsCommentPresenter createPresenter() {
        // Falls back to "article" when the arguments are missing or lack "type". The arguments are
        // still passed on as they are, even when null.
        String type="article";
        if(getArguments()!=null)
            type=getArguments().getString("type","article");
        return new NewsCommentPresenter(getArguments(),type);
    }

    @Override
    public void onLoadMore(int page) {
        ((NewsCommentPresenter) mPresenter).loadMore(false);
    }

    @Override
    public void onRefresh() {
        ((NewsCommentPresenter) mPresenter).refresh();
    }

    private NewsRelatedDataEntity relatedData;

    public void setRelatedData(NewsRelatedDataEntity relatedData) {
        this.relatedData=relatedData;
        // Before the presenter exists the data is only stored, and doInitData loads it.
        if(mPresenter != null)
            ((NewsCommentPresenter) mPresenter).loadRelated(relatedData);
    }

    public boolean initialized=false;
    private RelatedArticleView relatedWidget;
    private InteractiveEntity interactive;
    @Override
    public void showInteractive(InteractiveEntity entity) {
        this.interactive=entity;
        if(relatedWidget!=null){
            relatedWidget.showInteractive(entity);
        }
    }

    private List<RelatedArticleEntity> relatedArticles;
    @Override
    public void showRelatedArticles(List<RelatedArticleEntity> articles) {
        this.relatedArticles=articles;
        if(relatedWidget!=null){
            relatedWidget.setRelatedArticles(relatedArticles);
        }
        // articles must not be null here, since its size is logged.
        Log.i("bindRelatedArticles", String.valueOf(articles.size()));
    }

    public void reloadData() {
        ((NewsCommentPresenter) mPresenter).refresh();
    }

    /**
     * Scrolls to two past the header's visible section count, and only when the adapter has more
     * items than that count. With 3 sections and 6 items it scrolls to position 5.
     */
    public void scrollToRelated() {
        if(relatedWidget != null && adapter.getItemCount() > relatedWidget.getVisibleSectionCount()) {
            recycleView.scrollToPosition(relatedWidget.getVisibleSectionCount() + 2);
        }
    }


}
