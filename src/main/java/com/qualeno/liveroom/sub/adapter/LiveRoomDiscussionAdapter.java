/*
 * Shows comment entries in a RecyclerView list, with one inflated row per CommentEntity. The
 * adapter creates a holder for each row and, on each bind, passes it the item at that position.
 * The holder then fills in the relative time, avatar, name colour and text, and comment body, and
 * wires a tap on the avatar to open the commenter's page through UrlRouter. Holders are recycled,
 * so every bind sets each field again, including clearing the name, and re-attaches the click
 * listener for the new item.
 */
package com.qualeno.liveroom.sub.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.sub.model.comment.CommentEntity;

import java.util.Date;

public class LiveRoomDiscussionAdapter extends BaseRecyclerAdapter<CommentEntity, LiveRoomDiscussionAdapter.DiscussionViewHolder> {

    @Override
    public void bindItemViewHolder(DiscussionViewHolder holder, int position) {
        // Binding is left entirely to the holder, which resets every view for the item at this
        // position.
        holder.bindData(items.get(position));
    }

    @Override
    public DiscussionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        return new DiscussionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_recycler_item_discussion, parent, false));
    }

    public static class DiscussionViewHolder extends BaseViewHolder<CommentEntity> {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment_tv)
        TextView contentTv;
        @BindView(R.id.name)
        TextView name;

        public DiscussionViewHolder(View itemView) {
            super(itemView);
            // Must run before any bindData call, since the @BindView fields stay null until it
            // does.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.live_room_recycler_item_discussion;
        }

        @Override
        public void bindData(final CommentEntity item) {
            bindAvatarClick(item);
            // createdAt holds seconds as a decimal string and is scaled to milliseconds, so
            // "1500000000" becomes 1500000000000 ms; a null or non-numeric value throws
            // NumberFormatException.
            Date begin = new Date(Long.parseLong(item.createdAt) * 1000);
            time.setText(TimeFormatter.formatRelativeTime(new Date(), begin, "yyyy-MM-dd HH:mm"));
            // On a connection that is not Wi-Fi the placeholder drawable is shown instead of the
            // real avatar being loaded; with no user the placeholder is shown as well.
            if (NetworkUtils.isConnected() && !NetworkUtils.isWifi()) {
                ImageLoader.displayImage("", avatar, R.drawable.user_center_gravatar, 0);
            } else if (item.user == null) {
                ImageLoader.displayImage("", avatar, R.drawable.user_center_gravatar, 0);
            } else {
                String url = item.user.avatar + "!app.avatar";
                ImageLoader.displayImage(url, avatar, R.drawable.user_center_gravatar, 0);
            }

            if (item.isHighlight) {
                name.setTextColor(Color.parseColor("#FF321E"));
            } else {
                name.setTextColor(Color.parseColor("#AAAAAA"));
            }

            // With no user or an empty name the text is cleared, so a recycled holder does not
            // show the previous item's name.
            if (item.user != null && !TextUtils.isEmpty(item.user.name)) {
                // Highlighted entries get a bracketed tag before the name, matching the colour
                // chosen above.
                if (item.isHighlight) {
                    name.setText("[主持人]" + item.user.name);
                } else {
                    name.setText(item.user.name);
                }
            } else {
                name.setText("");
            }
            contentTv.setText(item.content);
        }

        /**
         * Does nothing when item.user is null; the avatar listener calls this for every item.
         */
        final void openUserPage(CommentEntity item, View view) {
            if (item.user == null) {
                return;
            }
            UrlRouter.openUrl(item.user.url, context);
        }

        private void bindAvatarClick(final CommentEntity item) {
            // Set again on every bind so the lambda holds the current item; otherwise a recycled
            // holder would open the previous item's page.
            avatar.setOnClickListener(view -> openUserPage(item, view));
        }
    }
}
