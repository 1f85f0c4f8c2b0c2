/*
 * Lists purchased articles in a RecyclerView. The base adapter's create and bind hooks delegate to
 * createArticleViewHolder and bindArticle. These create the holder from the parent's context and
 * cast the item at a position to PurchaseArticleEntity. The holder fills in the image, title,
 * topic label and display time, and routes taps to the article's uri.
 */
package com.qualeno.find.Main.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.find.Main.model.purchased.PurchaseArticleEntity;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.helper.utils.date.DateFormatter;
import com.qualeno.find.AppResources.LayoutRes;
import com.qualeno.find.R2;

public class PurchasedArticleAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArticle((PurchasedArticleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int position) {
        return createArticleViewHolder(parent, position);
    }

    /**
     * Unlike the notification adapter, this uses getItem rather than getItemOrNull. The holder
     * reads entity fields directly, so every item passed here must be non-null.
     */
    public void bindArticle(PurchasedArticleViewHolder holder, int position) {
        holder.bind((PurchaseArticleEntity) getItem(position));
    }

    public PurchasedArticleViewHolder createArticleViewHolder(ViewGroup parent, int position) {
        return new PurchasedArticleViewHolder(parent.getContext());
    }

    static class PurchasedArticleViewHolder extends BaseViewHolder<PurchaseArticleEntity> {
        @BindView(R2.id.news_img)
        WscnImageView newsImg;
        @BindView(R2.id.cardView)
        CardView cardView;
        @BindView(R2.id.title)
        TextView title;
        @BindView(R2.id.themeTv)
        TextView themeTv;
        @BindView(R2.id.premiumLayout)
        RelativeLayout premiumLayout;
        @BindView(R2.id.news_time)
        TextView newsTime;
        @BindView(R2.id.top_layout)
        RelativeLayout topLayout;


        PurchasedArticleViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, rootView);

        }

        @Override
        public int getLayoutId() {
            return LayoutRes.find_recycler_item_premium_article;
        }


        @Override
        public void bind(final PurchaseArticleEntity entity) {
            ImageLoader.load(ImageUrlUtils.buildSizedUrl(entity.image_uri, newsImg), newsImg, 0);
            title.setText(entity.title);
            // themeTv is made visible on every bind, even when the topic title is an empty string,
            // so a recycled row never stays hidden.
            themeTv.setVisibility(View.VISIBLE);
            themeTv.setText(getFirstTopicTitle(entity));
            newsTime.setText(DateFormatter.formatDisplayTime(entity.display_time));
            // A new listener replaces the previous one on each bind. It captures the entity bound
            // here, so a tap opens the uri of the item currently shown.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationRouter.openInContext(entity.uri, context);
                }
            });
        }

        /**
         * Returns the first related topic's title only when the article is priced and has at least
         * one related topic. A null entity, an unpriced article, or a null or empty topic list all
         * give an empty string. For example, is_priced true with topics [A, B] returns A's title,
         * while is_priced false returns an empty string whatever the topics are.
         */
        private String getFirstTopicTitle(PurchaseArticleEntity entity) {
            if (entity != null) {
                if (entity.is_priced) {
                    if (entity.related_topics != null && entity.related_topics.size() > 0) {
                        return entity.related_topics.get(0).title;
                    }
                }
            }
            return "";
        }


    }
}
