/*
 * Shows ResourceArticleEntity search results with one ArticleSearchViewHolder per row, whatever
 * the view type, binding each row straight from its raw item.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.view.ViewGroup;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.newsmain.Sub.adapter.newsholder.ArticleSearchViewHolder;
import com.qualeno.newsmain.Sub.model.news.ResourceArticleEntity;

public class ArticleSearchAdapter extends HeaderFooterAdapter<ResourceArticleEntity, ArticleSearchViewHolder> {

    @Override
    public void bindItem(ArticleSearchViewHolder holder, int position) {
        // All display logic lives in the holder; the adapter only looks up the item for this
        // position and hands it over.
        holder.bind(getRawItem(position));
    }

    @Override
    public ArticleSearchViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ArticleSearchViewHolder(parent.getContext());
    }
}
