/*
 * Shows one search-result article in an ArticleView and opens the article's url when the row is
 * tapped.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.content.Context;
import android.view.View;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.widget.ArticleView;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.news.ResourceArticleEntity;

public class ArticleSearchViewHolder extends BaseRecycleViewHolder<ResourceArticleEntity> {
    private ArticleView articleView;
    /**
     * The last bound article; the click handler reads it at tap time, so one listener serves every
     * rebind.
     */
    private ResourceArticleEntity article;

    public ArticleSearchViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        this.articleView = (ArticleView) this.skeletonHelper.getView(R.id.articleView);
        // Set once, when the content view is created, rather than on each bind.
        contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ArticleSearchViewHolder.this.openArticle(v);
            }
        });
    }

    private void openArticle(View view) {
        // Taps before any bind do nothing.
        if (this.article != null) {
            UrlRouter.open(this.article.getUrl(), this.context);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_news;
    }

    @Override
    public void bind(ResourceArticleEntity data) {
        // Null data keeps the previous article and the current view contents.
        if (data != null) {
            this.article = data;
            this.articleView.bindViewModel(this.article);
        }
    }
}
