/*
 * Lists news-room entries for a topic: each row shows an image, a title and the summary's display
 * time text, and opens the entry's url on tap. Every position uses one view type, and each row
 * holder is bound to the raw item at its position.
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
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;
import com.qualeno.newsmain.Sub.model.news.child.NewsRoomEntity;

public class TopicNewsRoomAdapter extends HeaderFooterAdapter<NewsRoomEntity, TopicNewsRoomAdapter.TopicRelationViewHolder> {

    public static class TopicRelationViewHolder extends BaseRecycleViewHolder<NewsRoomEntity> {

        @BindView(R2.id.news_img)
        WscnImageView newsImg;
        @BindView(R2.id.news_title)
        TextView newsTitle;
        @BindView(R2.id.displayTimeTv)
        TextView displayTimeTv;


        TopicRelationViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            // This layout must contain displayTimeTv, since the binding treats that view as
            // required.
            return R.layout.news_recycler_item_topic_ad;
        }

        @Override
        public void bind(NewsRoomEntity entity) {
            ImageLoader.loadImage(ImageUrlUtils.formatUrl(entity.image_uri, newsImg), newsImg, R.mipmap.wscn_default_placeholder);
            newsTitle.setText(entity.title);

            // Replaced on every bind so a recycled row opens only its own entry.
            itemView.setOnClickListener((view) -> onNewsRoomClicked(entity, view));

            // Expects each entity to carry a summary; a null summary throws NullPointerException
            // here.
            displayTimeTv.setText(entity.summary.display_time_text);
        }

        private void onNewsRoomClicked(NewsRoomEntity entity, View view) {
            UrlRouter.openUrl(entity.getUrl(), context);
        }
    }

    @Override
    public int getItemType(int position) {
        // Fixed for every position; viewType is not consulted when holders are created.
        return 600;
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
