/*
 * Lists related articles on top of HeaderFooterAdapter, whose createItemViewHolder and bindItem
 * hooks make one ArticleViewHolder per row and hand it that row's RelatedArticleEntity. The holder
 * fills an ArticleView from the entity and sets its click behaviour. A listener carried by the
 * entity takes priority; without one, a tap opens the entity's url through UrlRouter and records
 * an analytics event.
 */
package com.qualeno.newsdetail.Sub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.model.news.child.RelatedArticleEntity;
import com.qualeno.global.widget.ArticleView;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.newsdetail.R;

public class RelatedArticleAdapter extends HeaderFooterAdapter {
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindArticleViewHolder((ArticleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createArticleViewHolder(parent, viewType);
    }

    public void bindArticleViewHolder(ArticleViewHolder articleViewHolder, final int position) {
        // Because the adapter is a raw type, items arrive as plain Objects, so each item must be a
        // RelatedArticleEntity or this cast throws ClassCastException.
        articleViewHolder.bind(((RelatedArticleEntity) getRawItem(position)));
    }

    public ArticleViewHolder createArticleViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(parent.getContext());
    }

    public static class ArticleViewHolder extends BaseRecycleViewHolder<RelatedArticleEntity> {

        ArticleView articleView;

        public ArticleViewHolder(Context context) {
            super(context);
            articleView = (ArticleView) itemView.findViewById(R.id.articleView);
        }

        @Override
        public void bind(final RelatedArticleEntity entity) {
            articleView.bindViewModel(entity);
            // A listener is set on every bind, which replaces the one left from the holder's
            // previous row when RecyclerView reuses the holder.
            if (entity.getListener() != null) {
                articleView.setOnClickListener(entity.getListener());
            } else {
                articleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.open(entity.url, v.getContext());
                        EventTracker.trackEvent(v.getContext(), "articles_body_interaction", "articles_interaction", "相关文章");
                    }
                });
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.news_detail_recycler_item_related_article;
        }
    }
}
