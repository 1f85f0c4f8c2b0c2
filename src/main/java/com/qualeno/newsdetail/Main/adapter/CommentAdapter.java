/*
 * Feeds comment rows into a RecyclerView that also shows one sticky header above its data rows.
 * Item rows are CommentViewHolder instances bound to ICommentModel items, and their clicks go out
 * through dispatchViewClick. The header is a CommentStickViewHolder that shows replyCount.
 * setReplyCount stores the count and bindStickHolder reads it, so a new value appears only when
 * the header is bound again.
 */
package com.qualeno.newsdetail.Main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.holder.comment.CommentViewHolder;
import com.qualeno.global.model.comment.ICommentModel;
import com.qualeno.newsdetail.Main.adapter.viewholder.CommentStickViewHolder;

public class CommentAdapter extends HeaderFooterAdapter implements StickyRecyclerHeadersAdapter {

    public int replyCount = 0;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindCommentHolder((CommentViewHolder) holder, position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStickHolder((CommentStickViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createStickHolder(parent, viewType);
    }

    /**
     * Every data row returns the same id 1, so all data rows share a single sticky header. Header
     * rows (positions below getHeaderCount()) return -1, and so does every row when there is no
     * data; the sticky-header library treats a negative id as no header.
     */
    @Override
    public long getHeaderId(int position) {
        if (getDataCount() == 0)
            return -1;
        if (position < getHeaderCount())
            return -1;
        return 1;
    }

    public CommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(parent.getContext(),true);
    }

    public CommentStickViewHolder createStickHolder(ViewGroup parent, int viewType) {
        return new CommentStickViewHolder(parent.getContext());
    }

    public void bindStickHolder(CommentStickViewHolder holder, int position) {

        holder.setReplyCount(replyCount);
    }

    public void bindCommentHolder(CommentViewHolder holder, int position) {

        holder.bind((ICommentModel) getRawItem(position));
        holder.itemView.setOnClickListener(v -> onCommentClick(holder, v));

    }

    private void onCommentClick(CommentViewHolder holder, View v) {
        dispatchViewClick(v, holder);
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }
}
