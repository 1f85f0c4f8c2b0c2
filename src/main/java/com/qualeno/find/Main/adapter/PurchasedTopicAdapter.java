/*
 * Lists purchased topics in a RecyclerView, delegating holder creation and binding to
 * createTopicViewHolder and bindTopic. Each row shows the topic's image and title, and a subtitle
 * prefixed with a premium icon string. It also shows a new-article count when there is one, and a
 * line describing how long the subscription lasts. Tapping a row opens the topic's uri.
 */
package com.qualeno.find.Main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.find.AppResources.LayoutRes;
import com.qualeno.find.AppResources.StringRes;
import com.qualeno.find.R2;
import com.qualeno.global.model.purchased.PurchasedEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.DateFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

public class PurchasedTopicAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopic((PurchaseTopicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int position) {
        return createTopicViewHolder(parent, position);
    }

    /**
     * getItem's result is cast straight to PurchasedEntity, and bind dereferences its fields, so
     * every item must be a non-null PurchasedEntity.
     */
    public void bindTopic(PurchaseTopicViewHolder holder, int position) {
        holder.bind((PurchasedEntity) getItem(position));
    }

    public PurchaseTopicViewHolder createTopicViewHolder(ViewGroup parent, int position) {
        return new PurchaseTopicViewHolder(parent.getContext());
    }

    static class PurchaseTopicViewHolder extends BaseViewHolder<PurchasedEntity> {

        @BindView(R2.id.imageIv)
        WscnImageView imageIv;
        @BindView(R2.id.titleTv)
        TextView titleTv;
        @BindView(R2.id.todayUpdateTv)
        TextView todayUpdateTv;
        @BindView(R2.id.subTitleTv)
        TextView subTitleTv;
        @BindView(R2.id.premiumLayout)
        RelativeLayout premiumLayout;
        @BindView(R2.id.divider)
        View divider;
        @BindView(R2.id.expiredTv)
        TextView expiredTv;


        PurchaseTopicViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, rootView);

        }

        @Override
        public int getLayoutId() {
            return LayoutRes.find_recycler_item_purchased_topic;
        }

        @Override
        public void bind(final PurchasedEntity entity) {

            // entity.image and entity.product are dereferenced without checks, so both must be
            // non-null for each bound item.
            ImageLoader.load(ImageUrlUtils.buildSizedUrl(entity.image.horizontal_image_uri, imageIv), imageIv, 0);
            String topicFlag = context.getString(StringRes.icon_premium_article);
            final StringBuilder title = new StringBuilder();
            // The subtitle is the icon string, one space, then sub_title. StringBuilder appends a
            // null sub_title as the text null.
            title.append(topicFlag).append(" ").append(entity.sub_title);

            titleTv.setText(entity.title);
            subTitleTv.setText(title);
            // A count of 0 or less hides the label. For example, a count of 3 shows "3" followed
            // by the find_new_content string.
            if (entity.new_articles_count > 0) {
                String newContent = entity.new_articles_count + ResourceUtils.getString(StringRes.find_new_content);
                todayUpdateTv.setText(newContent);
                todayUpdateTv.setVisibility(View.VISIBLE);
            } else {
                todayUpdateTv.setVisibility(View.GONE);
            }



            // The timestamp is multiplied by 1000 before being compared with currentTimeMillis, so
            // it is treated as seconds.
            long end_time_timestamp = entity.product.end_time_timestamp;

            // A period of -1 skips the time check entirely, whatever end_time_timestamp holds.
            if (entity.product.period == -1) {//永久
                expiredTv.setText(ResourceUtils.getString(StringRes.find_permanent));
            } else {
                // Because the comparison is >=, the end instant itself already counts as expired.
                if (System.currentTimeMillis() >= end_time_timestamp * 1000) {
                    expiredTv.setText(ResourceUtils.getString(StringRes.find_expired_text));
                } else {
                    // The days value is cast to int for display, which drops the fraction. For
                    // example, 2.9 remaining days shows as 2.
                    double days = DateFormatter.daysUntil(end_time_timestamp);
                    String timeExpire = String.valueOf((int) days) + ResourceUtils.getString(StringRes.find_expired_time_text);
                    // With under one day left, for example 0.4, the cast would show 0, so the
                    // today string is used instead.
                    if (days < 1) {
                        timeExpire = ResourceUtils.getString(StringRes.find_expired_today_text);
                    }
                    expiredTv.setText(timeExpire);
                }
            }

            // The listener is replaced on each bind and captures the entity bound here, so a tap
            // on a recycled row opens the current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationRouter.openInContext(entity.uri, context);
                }
            });
        }


    }
}
