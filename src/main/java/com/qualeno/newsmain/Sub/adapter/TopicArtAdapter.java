/*
 * Lists articles related to a topic; each row shows an image and title and opens the article's uri
 * when tapped. The holder also has a skeleton state, in which the title shows a spannable from the
 * skeleton entity instead of real text. All rows share one view type.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;
import com.qualeno.newsmain.Sub.model.news.child.ArticleEntity;

public class TopicArtAdapter extends HeaderFooterAdapter<ArticleEntity, TopicArtAdapter.TopicRelationViewHolder> {

    public static class TopicRelationViewHolder extends BaseRecycleViewHolder<ArticleEntity> {

        @BindView(R2.id.news_img)
        WscnImageView newsImg;
        @BindView(R2.id.news_title)
        TextView newsTitle;

        TopicRelationViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.news_recycler_item_topic;
        }

        @Override
        protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
            super.onSkeletonBind(skeletonEntity);

            // Runs after the base skeleton binding so the title gets the skeleton entity's
            // spannable text.
            newsTitle.setText(skeletonEntity.getSpannableString(1, 0.2f));
        }

        @Override
        public void bind(ArticleEntity entity) {

           ImageLoader.loadImage(ImageUrlUtils.formatUrl(entity.image_uri,newsImg),newsImg, R.mipmap.wscn_default_placeholder);
            newsTitle.setText(entity.title);

            // Reset on each bind so a recycled row opens its current article.
            itemView.setOnClickListener((view) -> onArticleClicked(entity, view));
        }

        private void onArticleClicked(ArticleEntity entity, View view) {
            UrlRouter.openUrl(entity.uri, context);
        }
    }

    /**
     * Configures the base adapter once at construction, before any items are set: it calls
     * removeItem with 4 and passes true to setLoadMoreFinished.
     */
    public TopicArtAdapter() {
        removeItem(4);
        setLoadMoreFinished(true);
    }

    @Override
    public int getItemType(int position) {
        // Fixed for all positions; createItemViewHolder ignores viewType.
        return 500;
    }

    @Override
    public TopicRelationViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new TopicRelationViewHolder(parent.getContext());
    }

    @Override
    public void bindItem(TopicRelationViewHolder holder, int position) {
        holder.bind(getRawItem(position));
    }
}
