/*
 * Lists the user's own comments. Each UserCommentViewHolder row shows the comment text, its time,
 * the title of the item it belongs to, the comment it replies to and a like counter. A tap on the
 * row opens the commented item, and a tap on the text opens its comment view. A tap on the counter
 * sends a like or unlike request through CommentLikeRequest. The counter is disabled while a
 * request is in flight, and the CommentEntity is changed and redrawn only after success.
 */
package com.qualeno.messagecenter.sub.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.api.CommentLikeRequest;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.sub.model.comment.CommentEntity;
import com.qualeno.rpc.RequestCallback;

public class UserCommentAdapter extends HeaderFooterAdapter {

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        UserCommentViewHolder viewHolder = (UserCommentViewHolder) holder;
        bindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public void bindViewHolder(UserCommentViewHolder holder, int position) {

        // This adapter sets no click forwarding to clickListener; every tap is handled inside the
        // holder.
        holder.bind((CommentEntity) getRawItem(position));
    }


    public UserCommentViewHolder createHolder(ViewGroup parent, int viewType) {
        return new UserCommentViewHolder(parent.getContext());
    }


    public static class UserCommentViewHolder extends BaseRecycleViewHolder<CommentEntity> {

        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.parentCommentLayout)
        ViewGroup parentCommentLayout;
        @BindView(R.id.parentCommentTv)
        TextView parentCommentTv;
        @BindView(R.id.likeCountIv)
        IconView likeCountIv;

        public UserCommentViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.msg_center_recycler_item_user_comment;
        }

        @Override
        public void bind(CommentEntity commentEntity) {

            content.setText(HtmlTextUtils.fromHtml(commentEntity.content));
            timeTv.setText(TimeFormatter.format(commentEntity.created_at));

            // bind requires commentEntity.extra to be non-null.
            String resourceTitle = commentEntity.extra.resource_title;
            title.setText(resourceTitle);

            itemView.setOnClickListener(view -> openItem(commentEntity, view));
            content.setOnClickListener(view -> openContent(commentEntity, view));

            // The quoted parent block appears only when the comment is a reply.
            if (commentEntity.reply_to != null) {
                parentCommentLayout.setVisibility(View.VISIBLE);
                parentCommentTv.setText(commentEntity.reply_to.content);
            } else {
                parentCommentLayout.setVisibility(View.GONE);
            }
            bindLikeCount(commentEntity);
            // The tag records which comment this counter shows, so a request callback that arrives
            // late can tell whether the holder has since been rebound.
            likeCountIv.setTag(commentEntity);
            likeCountIv.setOnClickListener(view -> onLikeClick(commentEntity, view));
        }

        private void openItem(CommentEntity commentEntity, View view) {
            UrlRouter.open(commentEntity.extra.getUrl(), context);
        }

        private void openContent(CommentEntity commentEntity, View view) {

            // Interactive top-level comments open the item URL. Interactive replies open a route
            // built from extra.resource_id and resource_comment_id. Other comments open the item
            // URL with /comments appended.
            if (commentEntity.isInteractiveComment()) {
                if (commentEntity.reply_to == null) {
                    UrlRouter.open(commentEntity.extra.getUrl(), context);
                } else {
                    UrlRouter.open(String.format("wscn://qualeno.com/interactive_comment/%s/%s", commentEntity.extra.resource_id, commentEntity.resource_comment_id), context);
                }
            } else {
                UrlRouter.open(commentEntity.extra.getUrl() + "/comments", context);
            }


        }

        private void onLikeClick(CommentEntity commentEntity, View view) {
            toggleLike(commentEntity);
        }

        private void bindLikeCount(CommentEntity baseCommentEntity) {
            int color;
            // Both the text color and the icon glyph follow liked.
            if (baseCommentEntity.liked) {
                color = ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0);

            } else {
                color = ContextCompat.getColor(context, R.color.day_mode_time_author);
            }
            likeCountIv.setTextColor(color);

            StringBuilder likeString = new StringBuilder();
            // The text is the count, two spaces, then the approve or unapprove icon string. For
            // like_count 12 with liked true, it is 12, two spaces, then the approve icon.
            likeString.append(String.valueOf(baseCommentEntity.like_count) + "  ");
            likeString.append(ResourceUtils.getString(baseCommentEntity.liked ? R.string.icon_approve : R.string.icon_unapprove));
            likeCountIv.setText(likeString.toString());

        }

        /**
         * 点赞或取消
         */
        private void toggleLike(CommentEntity comment) {
            // Disabling the counter blocks a second request until this one succeeds or fails.
            likeCountIv.setClickable(false);
            Bundle parent = new Bundle();
            parent.putString("id", String.valueOf(comment.id));
            // isLike carries the state before the toggle, telling the request whether the comment
            // is currently liked.
            parent.putBoolean("isLike", comment.liked);
            new CommentLikeRequest(new RequestCallback<String>() {

                @Override
                public void onSuccess(String data, boolean isEmpty) {
                    // Local state changes only on success. For example, liked false with
                    // like_count 5 becomes liked true with 6, and a second toggle takes it back to
                    // false with 5.
                    comment.liked = !comment.liked;
                    comment.like_count = comment.liked ? comment.like_count + 1 : comment.like_count - 1;
                    likeCountIv.setClickable(true);
                    // The counter is redrawn only if this holder still shows the same comment.
                    // After recycling, the entity is still updated, but the other row's counter is
                    // left alone.
                    if (likeCountIv.getTag() == comment) {
                        bindLikeCount(comment);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    // On failure the entity keeps its old state, and the counter just becomes
                    // clickable again.
                    likeCountIv.setClickable(true);
                }
            }, parent, comment.getLikeCommentType()).start();
        }
    }


}
