/*
 * Lists article items in a header/footer list. Every row gets a NewArticleViewHolder whatever its
 * view type, and binding casts the raw item at the position to AdapterItem before passing it to
 * that holder.
 */
package com.qualeno.premium.sub.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.premium.sub.anchor.AdapterItem;
import com.qualeno.premium.sub.holder.NewArticleViewHolder;

public class NewArticleAdapter extends HeaderFooterAdapter {

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArticle((NewArticleViewHolder) holder, position);
    }

    public void bindArticle(NewArticleViewHolder holder, int position) {
        holder.bind((AdapterItem) getRawItem(position));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createArticleViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored, so every row uses the same holder class.
     */
    public NewArticleViewHolder createArticleViewHolder(ViewGroup parent, int viewType) {
        return new NewArticleViewHolder(parent.getContext());
    }

}
