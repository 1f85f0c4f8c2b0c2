/*
 * Feeds comment models into a RecyclerView on top of HeaderFooterAdapter, whose
 * createItemViewHolder and bindItem hooks build and fill each body row. A row's view type comes
 * from getItemType: a NewCommentEntity supplies its own type and any other model counts as 0, and
 * createCommentViewHolder then picks the holder class from that type.
 */
package com.qualeno.newsdetail.Sub.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.holder.comment.CommentViewHolder;
import com.qualeno.global.model.comment.ICommentModel;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;

public class CommentAdapter extends HeaderFooterAdapter<ICommentModel, RecyclerView.ViewHolder> {
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder hands out only the BaseRecycleViewHolder
        // subclasses that createCommentViewHolder builds.
        bindViewHolder((BaseRecycleViewHolder<ICommentModel>) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    public CommentAdapter() {
        super();
        setLoadMoreFinished(true);
        removeItem(10);
    }

    public void bindViewHolder(BaseRecycleViewHolder<ICommentModel> viewHolder, int position) {
        viewHolder.bind(getRawItem(position));
    }

    public BaseRecycleViewHolder<ICommentModel> createCommentViewHolder(ViewGroup parent, int viewType) {
        // Type 2 gives the discussion row and type 4 the gap row. Every other value, including the
        // 0 that getItemType gives plain ICommentModel items, falls through to a
        // CommentViewHolder.
        if (viewType == 2) {
            return new MiddleDiscussionViewHolder(parent.getContext());
        } else if (viewType == 4) {
            return new GapViewHolder(parent.getContext());
        } else {
            return new CommentViewHolder(parent.getContext(), false);
        }
    }

    @Override
    public int getItemType(int position) {
        return getRawItem(position) instanceof NewCommentEntity ? ((NewCommentEntity) getRawItem(position)).getType() : 0;
    }

}
