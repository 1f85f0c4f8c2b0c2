/*
 * Fills a reply list in which every item row is a CommentViewHolder built from the parent's
 * context and bound to the CommentEntity at its position. The public itemCount, set through
 * setUnreadCount, picks the divider rows. A top line shows at row 0 when the count is above zero,
 * and a bottom line shows at row itemCount - 1. Clicks on a row's content area go to
 * dispatchViewClick together with the holder. A tap on the like label sends a like request and, on
 * success, flips the entity's liked flag and count.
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
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.global.api.CommentLikeRequest;
import com.qualeno.global.preferences.DefaultAvatar;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.R2;
import com.qualeno.messagecenter.sub.model.comment.CommentEntity;
import com.qualeno.rpc.RequestCallback;

public class UserReplyAdapter extends HeaderFooterAdapter {

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked, so every item row must come from createItemViewHolder.
        bindCommentViewHolder((CommentViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    public void bindCommentViewHolder(final CommentViewHolder holder, int position) {
        holder.bind((CommentEntity) getRawItem(position));
        // Only row itemCount - 1 shows this line. With itemCount 3, row 2 shows it; with itemCount
        // 0 the target is -1, so no row does.
        holder.newLine.setVisibility(position == itemCount - 1 ? View.VISIBLE : View.GONE);
        // Row 0 shows the top line only when itemCount is above zero; with the default 0 every row
        // hides it.
        holder.topLine.setVisibility(position == 0 && itemCount > 0 ? View.VISIBLE : View.GONE);
        // The listener is set again on each bind, so the holder it reports is always the row's
        // current one.
        holder.commentContent.setOnClickListener(view -> onCommentClick(holder, view));

    }

    private void onCommentClick(CommentViewHolder holder,View view){
        dispatchViewClick(view,holder);
    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every item row has the same layout and holder.
        return new CommentViewHolder(parent.getContext());
    }

    /**
     * This is not the adapter's total item count. It holds the unread count from setUnreadCount
     * and starts at 0, which hides both divider lines on every row.
     */
    public int itemCount=0;

    /** The unread replies at the top (itemCount), as the replies page sets it. */
    public int getUnreadCount() {
        return itemCount;
    }

    public void setUnreadCount(int unreadCount) {
        itemCount = unreadCount;
    }

    public int  selectedPosition=0;
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

    public static class CommentViewHolder extends BaseRecycleViewHolder<CommentEntity> {

        @BindView(R2.id.avatarIv)
        WscnImageView avatarIv;
        @BindView(R2.id.displayNameTv)
        TextView displayNameTv;
        @BindView(R2.id.timeTv)
        TextView timeTv;
        @BindView(R2.id.parentCommentLayout)
        View parentCommentLayout;
        @BindView(R2.id.parentCommentTv)
        TextView parentCommentTv;
        @BindView(R2.id.commentTv)
        TextView commentTv;
        @BindView(R2.id.upVoteTv)
        TextView upVoteTv;
        @BindView(R2.id.commentContent)
        View commentContent;
        @BindView(R2.id.clickItem)
        View clickItem;
        @BindView(R2.id.newLine)
        View newLine;
        @BindView(R2.id.topLine)
        View topLine;

        /**
         * ButterKnife.bind runs after super because it needs itemView. The like listener is
         * attached once per holder and reads data at click time, so it follows later rebinds.
         */
        CommentViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
            upVoteTv.setOnClickListener(v -> likeComment());
        }

        @Override
        public int getLayoutId() {
            return R.layout.msg_center_recycler_item_reply;
        }

        @Override
        public void bind(CommentEntity data) {
            // Stored first, because likeComment and updateLikeState both read data.
            this.data = data;
            ImageLoader.displayImage(ImageUrlUtils.getResizedUrl(data.user_info.avatar, avatarIv),
                    avatarIv,
                    DefaultAvatar.getResId(),	0);
            // The name is chosen by firstNotEmpty from display_name, then username.
            String displayName = StringFormatUtils.firstNotEmpty(data.user_info.display_name,data.user_info.username);
            displayNameTv.setText(displayName);
            //评论和回复的引用内容都展示在后面（parent_comment）
            if(data.reply_to==null) {//评论
                // With no reply_to and no extra, parentCommentTv is cleared so a recycled row does
                // not keep the text from its earlier binding.
                if(data.extra!=null) {
                    // For a top-level comment, the quoted text is the resource title taken from
                    // extra.
                    String replyContent = TextSpanUtils.join(data.extra.resource_title);
                    parentCommentTv.setText(HtmlTextUtils.fromHtml(replyContent));
                } else {
                    parentCommentTv.setText("");
                }
            }else {//回复
                // For a reply, the quoted text is the content of the comment being replied to.
                String replyContent = TextSpanUtils.join(data.reply_to.content);
                parentCommentTv.setText(HtmlTextUtils.fromHtml(replyContent));
            }

            timeTv.setText(TimeFormatter.format(data.created_at));
            // A fixed prefix string is put in front of the HTML-converted reply content.
            commentTv.setText("\u56de\u590d\u4e86\u4f60\uff1a" + HtmlTextUtils.fromHtml(data.content));
            // The like label is refreshed on every bind, so a recycled row shows this entity's
            // state rather than its previous one.
            updateLikeState();
        }

        private void likeComment() {
            // The clicked entity is captured here, so the callback updates that entity even if the
            // holder is rebound in the meantime.
            final CommentEntity comment = data;
            // The label stays unclickable until either callback runs, so a second request cannot
            // start while one is pending.
            upVoteTv.setClickable(false);
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(data.id));
            // Sends the liked state as it was before this tap; the toggle happens only on success.
            bundle.putBoolean("isLike", data.liked);
            CommentLikeRequest apiRequest = new CommentLikeRequest(new RequestCallback<String>() {
                @Override
                public void onSuccess(String s, boolean isCache) {
                    // On success the state flips and the count follows it. For example, liked
                    // false with 5 likes becomes liked true with 6 likes.
                    comment.liked = !comment.liked;
                    comment.like_count += comment.liked ? 1 : -1;
                    upVoteTv.setClickable(true);
                    // The row may have been recycled for another reply before the answer came.
                    if (data == comment) {
                        updateLikeState();
                    }
                }

                @Override
                public void onError(int code, String error) {
                    // On failure the entity is left unchanged and only the label is re-enabled.
                    upVoteTv.setClickable(true);
                }
            }, bundle, data.getLikeCommentType());
            apiRequest.start();
        }

        private void updateLikeState() {
            // Despite its name, this holds a resolved color int, not a resource id. The color is
            // chosen by the liked flag.
            int textColorRes = data.liked ? ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0) : ContextCompat.getColor(context, R.color.day_mode_time_author);
            upVoteTv.setTextColor(textColorRes);
            String iconCode = ResourceUtils.getString(data.liked ? R.string.icon_approve : R.string.icon_unapprove);
            // The label is the count, two spaces, then the icon string. For example, 6 likes gives
            // "6  " followed by the approve icon.
            upVoteTv.setText(data.like_count + "  " + iconCode);
        }
    }
}
