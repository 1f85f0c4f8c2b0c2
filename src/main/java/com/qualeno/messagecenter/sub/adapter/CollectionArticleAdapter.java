/*
 * Shows saved articles as swipeable RecyclerView rows. createItemViewHolder always builds an
 * ArticleViewHolder, and bindItem passes each row to bindViewHolder, which fills it from
 * getRawItem and wires its right-hand swipe menu. A tap on the row body opens the article through
 * UrlRouter. A tap on the menu closes it and forwards the click to the adapter's clickListener.
 */
package com.qualeno.messagecenter.sub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseSwipeViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.widget.ArticleView;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.sub.model.collection.article.ArticleEntity;

public class CollectionArticleAdapter extends HeaderFooterAdapter {


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of item holders here.
        BaseSwipeViewHolder viewHolder = (BaseSwipeViewHolder) holder;
        bindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public void bindViewHolder(BaseSwipeViewHolder holder, int position) {
        holder.bind(getRawItem(position));

        // The listener is set again on every bind, so it always captures the holder that now shows
        // this position.
        holder.rightMenuView.setOnClickListener(view -> onContentClick(holder, view));
    }


    private void onContentClick(BaseSwipeViewHolder holder, View view) {

        // Without a listener the tap is dropped and the menu stays open. With one, the menu starts
        // closing before the click is dispatched.
        if (clickListener != null) {
            holder.swipeLayout.smoothCloseMenu();
            dispatchViewClick(view, holder);
        }

    }


    public BaseSwipeViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(parent.getContext());
    }


    public static class ArticleViewHolder extends BaseSwipeViewHolder<ArticleEntity> {

        private ArticleView articleView;

        ArticleViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.msg_center_recycler_item_article;
        }

        @Override
        protected void onContentViewCreated(View contentView) {
            super.onContentViewCreated(contentView);
            // bind writes into articleView, so this lookup must have run before the first bind.
            articleView = (ArticleView) skeletonHelper.findView(R.id.articleView);
        }

        @Override
        public void bind(ArticleEntity articleEntity) {
            articleView.bindViewModel(articleEntity);
            contentView.setOnClickListener(view -> openArticle(articleEntity, view));
        }

        private void openArticle(ArticleEntity articleEntity, View view) {
            // When is_in_vip_privilege is set the article opens vip_uri, otherwise uri.
            UrlRouter.open(articleEntity.is_in_vip_privilege ? articleEntity.vip_uri : articleEntity.uri, context);
        }
    }



}
