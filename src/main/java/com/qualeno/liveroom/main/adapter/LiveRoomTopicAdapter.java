/*
 * Shows host-posted topics in a RecyclerView, with one row layout for every item.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder, which inflate
 * the row and hand the item at the position in the inherited data list to TopicViewHolder.bind.
 * bind writes each field on every call, empty values included, because holders are recycled. It
 * sets the time, avatar, host name, text and image preview, then attaches a click listener that
 * carries the current entity.
 */
package com.qualeno.liveroom.main.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.date.DateUtils;
import com.qualeno.helper.utils.text.DisplayNameUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.sub.model.topic.TopicEntity;

import java.util.Date;

public class LiveRoomTopicAdapter extends BaseRecyclerAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only holder this adapter makes; any other
        // holder type here would throw ClassCastException.
        bindHolder(((TopicViewHolder) holder), position);
    }

    public void bindHolder(TopicViewHolder holder, int position) {
        // data comes from BaseRecyclerAdapter, and position must be within its size.
        holder.bind(data.get(position));
    }

    /**
     * The view type i is ignored, and attachToRoot is false so the RecyclerView adds the row
     * itself.
     */
    public TopicViewHolder createHolder(ViewGroup viewGroup, int i) {
        //话题
        return new TopicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_room_recycler_item_comperelist, viewGroup, false));
    }

    public static class TopicViewHolder extends BaseViewHolder<TopicEntity> {

        @BindView(R2.id.avatar)
        ImageView avatar;
        @BindView(R2.id.name)
        TextView name;
        @BindView(R2.id.time)
        TextView time;
        @BindView(R2.id.content)
        TextView content;
        @BindView(R2.id.expand_text)
        TextView excellentLogo;

        @BindView(R2.id.expand_layout)
        RelativeLayout expandLayout;
        @BindView(R2.id.expand_layout_img)
        ImageView expandLayoutImg;
        @BindView(R2.id.expand_layout_text)
        TextView expandLayoutText;
        @BindView(R2.id.open)
        ImageView open;
        @BindView(R2.id.bg_box)
        LinearLayout bgBox;

        @BindView(R2.id.rll_multiple_pic)
        RelativeLayout rllMultiplePic;
        @BindView(R2.id.iv_multiple_pic)
        ImageView ivMultiplePic;
        @BindView(R2.id.tv_multiple_pic)
        TextView tvMultiplePic;

        public TopicViewHolder(View itemView) {
            super(itemView);
            // Binds the @BindView fields to views inside itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.live_room_recycler_item_comperelist;
        }

        @Override
        public void bind(TopicEntity topicEntity) {
            //主持人发布的话题数据展示
            Date now = new Date();//创建对象
            // createdAt is in seconds, and the long literal makes the product a long, so
            // 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow.
            Date cr_date = new Date(topicEntity.createdAt * 1000L);
            time.setText(DateUtils.format(now, cr_date, "yyyy-MM-dd HH:mm"));
            // On a connected network that is not Wi-Fi, no avatar URL is loaded and only the
            // default avatar drawable shows.
            if (NetworkUtils.isConnected() && !NetworkUtils.isWifi()) {
                ImageLoader.load("", avatar, R.drawable.user_center_gravatar, 0);
            } else {
                if (null == topicEntity.user) {
                    ImageLoader.load("", avatar, R.drawable.user_center_gravatar, 0);
                } else {
                    // The suffix is added to the user's avatar URL before loading, with the
                    // gravatar drawable as placeholder.
                    ImageLoader.load(topicEntity.user.avatar + "!app.avatar", avatar, R.drawable.user_center_gravatar, 0);
                }
            }

            // With no user, the name text is cleared so a recycled row does not show the
            // previous host's name.
            if (null != topicEntity.user) {
                // The host tag comes first; screenName, name and 100 go to DisplayNameUtils, which
                // picks the name shown.
                name.setText("[主持人]" + DisplayNameUtils.getDisplayName(topicEntity.user.screenName, topicEntity.user.name, 100));
            } else {
                name.setText("");
            }

            // This is set on each bind, so every row's name gets the same color.
            name.setTextColor(Color.parseColor("#FF321E"));
            // Empty text clears the previous content on a recycled holder.
            if (!TextUtils.isEmpty(topicEntity.text)) {
                content.setText(topicEntity.text);
            } else {
                content.setText("");
            }

            // images must not be null; an empty list hides the preview block.
            if (topicEntity.images.size() > 0) {
                rllMultiplePic.setVisibility(View.VISIBLE);
                ivMultiplePic.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(topicEntity.images.get(0))) {
                    ImageLoader.load(topicEntity.images.get(0), ivMultiplePic);
                } else {
                    ImageLoader.load("", ivMultiplePic);
                }
                // With several images the badge shows the count, so three images give "多图3"; with
                // one image it is hidden and its text reset.
                if (topicEntity.images.size() > 1) {
                    tvMultiplePic.setVisibility(View.VISIBLE);
                    tvMultiplePic.setText("多图" + topicEntity.images.size());
                } else {
                    tvMultiplePic.setVisibility(View.GONE);
                    tvMultiplePic.setText("多图");
                }
            } else {
                // The empty load and the text reset clear what a recycled row may have shown.
                rllMultiplePic.setVisibility(View.GONE);
                ImageLoader.load("", ivMultiplePic);
                tvMultiplePic.setText("多图");
            }

            // A new listener is made on each bind so a click refers to this row's current entity,
            // not a recycled one.
            rllMultiplePic.setOnClickListener(new TopicClickListener(this, topicEntity));
            // These three are set on every bind, so every row hides the logo and uses the chat box
            // background with zero padding.
            excellentLogo.setVisibility(View.GONE);
            bgBox.setBackgroundResource(R.drawable.live_room_chat_box);
            bgBox.setPadding(0, 0, 0, 0);
        }

    }

}
