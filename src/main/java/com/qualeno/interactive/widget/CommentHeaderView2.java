/*
 * Shows one discussion comment as a list header, with a shared comment view holder placed at the
 * top of an inflated header layout. bind pushes the entity into the holder, wires the item,
 * content and reply views to one external click listener, and wires the holder's share-copy view
 * to a share listener. The share data carries the comment and, when present, the URI and title of
 * interactiveEntity. Both clickListener and interactiveEntity are read only inside bind, so set
 * them before calling it; later changes take effect only on the next bind.
 */
package com.qualeno.interactive.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualeno.baseui.custom.ItemView;
import com.qualeno.global.holder.comment.CommentViewHolder;
import com.qualeno.interactive.R;
import com.qualeno.interactive.listener.CommentShareClickListener;
import com.qualeno.interactive.model.CommentShareModel;
import com.qualeno.interactive.model.DiscussionEntity;
import com.qualeno.interactive.model.InteractiveEntity;

public class CommentHeaderView2 implements ItemView {
    private LinearLayout headView;
    CommentViewHolder commentHolder;
    View.OnClickListener clickListener;
    public InteractiveEntity interactiveEntity;

    public CommentHeaderView2(ViewGroup rootView) {
        headView = (LinearLayout) LayoutInflater.from(rootView.getContext())
                .inflate(R.layout.interactive_view_int_comment_head, rootView, false);

        commentHolder = new CommentViewHolder(rootView.getContext(), true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index 0 puts the comment view above any children the header layout already has,
        // stretched to full width.
        headView.addView(commentHolder.itemView, 0, layoutParams);
    }

    @Override
    public View getView() {
        return this.headView;
    }

    public void bind(final DiscussionEntity entity) {
        if (commentHolder != null) {
            commentHolder.bind(entity);
            bindClickListeners(entity);
            CommentShareModel shareModel=new CommentShareModel();
            shareModel.parcelable=entity;
            // Without interactiveEntity the share model still goes out, holding only the comment
            // and the type.
            if(interactiveEntity!=null){
                shareModel.interactiveUri=interactiveEntity.uri;
                shareModel.interactiveTitle=interactiveEntity.title;
            }
            shareModel.type= 1;
            commentHolder.getShareCopyView().setOnClickListener(new CommentShareClickListener(shareModel,headView.getContext()));
        }
    }

    private void bindClickListeners(final DiscussionEntity entity) {
        // With no listener, any handlers left by an earlier bind are removed, so old entities are
        // never dispatched.
        if (clickListener != null) {
            commentHolder.itemView.setOnClickListener((v) -> dispatchItemClick(entity, v));
            commentHolder.getContentView().setOnClickListener((v) -> dispatchActionClick(entity, v));
            commentHolder.getCommentView().setOnClickListener((v) -> dispatchReplyClick(entity, v));
        } else {
            commentHolder.itemView.setOnClickListener(null);
            commentHolder.getContentView().setOnClickListener(null);
            commentHolder.getCommentView().setOnClickListener(null);
        }
    }


    /**
     * All three dispatchers tag the clicked view with the entity, so the single listener can read
     * it back via getTag and tell the cases apart by which view was clicked.
     */
    private void dispatchItemClick(DiscussionEntity entity, View v) {
        v.setTag(entity);
        clickListener.onClick(v);
    }

    private void dispatchActionClick(DiscussionEntity entity, View v) {
        v.setTag(entity);
        clickListener.onClick(v);
    }

    private void dispatchReplyClick(DiscussionEntity entity, View v) {
        v.setTag(entity);
        clickListener.onClick(v);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
