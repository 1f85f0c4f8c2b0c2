/*
 * Builds a header row for a reply screen that shows one comment. A comment view holder's item view
 * is placed ahead of the inflated layout's own children. Clicks on the row, its content view and
 * its comment view are all forwarded to one shared listener, with the comment attached as the view
 * tag. setClickListener must be called before bind for the clicks to be wired, because bind reads
 * the listener only at that moment.
 */
package com.qualeno.newsdetail.Main.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualeno.baseui.custom.ItemView;
import com.qualeno.global.holder.comment.CommentViewHolder;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;

public class ReplyHeaderView implements ItemView {

    private LinearLayout rootLayout;
    private View.OnClickListener clickListener;
    CommentViewHolder holder;

    public ReplyHeaderView(ViewGroup parent) {
        rootLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_view_reply_head, parent, false);
        holder = new CommentViewHolder(parent.getContext(), true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index 0 places the holder's row before any children that come from the layout file.
        rootLayout.addView(holder.itemView, 0, params);
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    public void bind(NewCommentEntity entity) {
        if (holder != null) {
            holder.bind(entity);
            bindClickListeners(entity);
        }
    }

    private void bindClickListeners(NewCommentEntity entity) {
        // Without a listener, all three click targets are cleared, so handlers captured by an
        // earlier bind don't fire for a stale comment.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClick(entity, v));
            holder.getContentView().setOnClickListener(v -> onSecondaryClick(entity, v));
            holder.getCommentView().setOnClickListener(v -> onActionClick(entity, v));
        } else {
            holder.itemView.setOnClickListener(null);
            holder.getContentView().setOnClickListener(null);
            holder.getCommentView().setOnClickListener(null);
        }
    }

    private void onItemClick(NewCommentEntity entity, View v) {
        // The entity travels as the view tag, so the shared listener can read which comment was
        // tapped and, from v, which part was tapped.
        v.setTag(entity);
        clickListener.onClick(v);
    }

    private void onSecondaryClick(NewCommentEntity entity, View v) {
        v.setTag(entity);
        clickListener.onClick(v);
    }

    private void onActionClick(NewCommentEntity entity, View v) {
        v.setTag(entity);
        clickListener.onClick(v);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
