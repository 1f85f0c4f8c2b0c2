/*
 * Recycler adapter that draws follow-feed entries using a single holder type. onCreateViewHolder
 * inflates the item layout, and onBindViewHolder passes the entry at that position in dataList to
 * the holder's bind. bind fills in the avatar, display name, time, content and title, then picks
 * the hint text from the entry type. It also attaches click listeners to the avatar, name row,
 * title, content and hint. Holders are recycled, so each bind sets visibility, text size and
 * listeners afresh rather than relying on what an earlier item left in the views.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.date.DateUtils;
import com.qualeno.helper.utils.text.DisplayNameUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.follow.FollowFeedEntity;
import com.qualeno.newsmain.Sub.model.follow.child.DiscussionEntity;

import java.util.Date;

public class FollowFeedAdapter extends BaseRecyclerAdapter<FollowFeedEntity> {


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns FollowFeedViewHolder.
        bindFollowFeedViewHolder((FollowFeedViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed along but not used; every row gets the same layout.
        return createFollowFeedViewHolder(parent, viewType);
    }

    public FollowFeedViewHolder createFollowFeedViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item root's own layout_ attributes from XML are dropped, and
        // RecyclerView supplies default layout params.
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_recycler_item_follow_feed, null);
        return new FollowFeedViewHolder(itemLayout);
    }

    public void bindFollowFeedViewHolder(FollowFeedViewHolder itemHolder, int index) {
        // index is the adapter position; an index past the end of dataList throws.
        itemHolder.bind(dataList.get(index));
    }

    static final class FollowFeedViewHolder extends BaseViewHolder<FollowFeedEntity> {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.title)
        TextView tvTitle;
        @BindView(R.id.name_parent)
        LinearLayout nameParent;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_hint)
        TextView tvHint;

        public FollowFeedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(FollowFeedEntity item) {
            ImageLoader.displayImage(item.user.avatar, avatar, R.drawable.custom_login, 5);
            tvName.setText(DisplayNameUtils.getDisplayName(item.user.screenName, item.user.username, 14));

            // createdAt is in seconds
            Date createdAt = new Date(Long.parseLong(item.createdAt) * 1000L);
            // The parse above throws NumberFormatException on null or non-numeric createdAt,
            // failing the bind; a value of "1500000000" seconds becomes 1500000000000 ms.
            // formatTime gets the current time as reference and the "MM-dd" pattern.
            tvTime.setText(DateUtils.formatTime(new Date(), createdAt, "MM-dd"));

            // Both branches set visibility because a recycled holder keeps the visibility from an
            // earlier item; the text is trimmed only for display.
            if (TextUtils.isEmpty(item.text)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(item.text.trim());
            }

            if (TextUtils.isEmpty(item.title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(item.title.trim());
            }
            bindHint(item);
            bindClickListeners(item);

        }

        private void bindHint(FollowFeedEntity item) {
            // Only the exact type "response" counts as a reply; any other value, including null,
            // gets the fixed hint and 12sp content. Both branches set the size so a recycled
            // holder never keeps the other one.
            if (TextUtils.equals("response", item.type)) {
                bindDiscussionHint(item);
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvHint.setText("发表了文章");
                tvHint.setOnClickListener(new FollowFeedHintClickListener(this, item));
            }
        }

        private void bindDiscussionHint(FollowFeedEntity item) {
            DiscussionEntity discussionEntity = item.discussion;
            // The topic title is added to the hint, and clicks go to the topic listener, only when
            // a discussion exists with a non-empty title; otherwise the plain hint opens the reply
            // listener with the whole item.
            if (discussionEntity != null && !TextUtils.isEmpty(discussionEntity.title)) {
                tvHint.setText("回复了话题: " + discussionEntity.title);
                tvHint.setOnClickListener(new FollowFeedTopicClickListener(this, discussionEntity));
            } else {
                tvHint.setText("回复了话题");
                tvHint.setOnClickListener(new FollowFeedReplyClickListener(this, item));
            }
        }

        private void bindClickListeners(FollowFeedEntity item) {
            // New listeners are made on each bind, so clicks on a recycled holder act on the item
            // bound now, not on an earlier one.
            nameParent.setOnClickListener(new FollowFeedNameClickListener(this, item));
            avatar.setOnClickListener(new FollowFeedAvatarClickListener(this, item));
            tvTitle.setOnClickListener(new FollowFeedTitleClickListener(this, item));
            tvContent.setOnClickListener(new FollowFeedContentClickListener(this, item));
        }
    }
}
