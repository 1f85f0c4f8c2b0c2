/*
 * Supplies the view holders for a mixed list of premium resource entries and comment entries on
 * top of HeaderFooterAdapter. getItemType maps each raw item to an int type, and
 * createTypeViewHolder turns that int into a holder. Binding then hands the item at the position
 * to that holder's bind.
 */
package com.qualeno.premium.main.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.holder.comment.CommentViewHolder;
import com.qualeno.newsdetail.Sub.adapter.GapMoreViewHolder;
import com.qualeno.newsdetail.Sub.adapter.GapViewHolder;
import com.qualeno.newsdetail.Sub.adapter.MiddleDiscussionViewHolder;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;
import com.qualeno.premium.sub.adapter.viewholder.PremiumTabViewHolder;
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity;

public class PremiumMultiTypeAdapter extends HeaderFooterAdapter {
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createTypeViewHolder(parent, viewType);
    }

    /**
     * Types 7, 6, 2 and 4 get their own holders, and every other value, including any type from
     * the superclass fallback, gets a CommentViewHolder. For example, a NewCommentEntity whose
     * getType returns 4 gets a GapViewHolder, and one returning 3 gets a CommentViewHolder.
     */
    public BaseRecycleViewHolder createTypeViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder viewHolder;
        if (viewType == 7) {
            viewHolder = new PremiumTabViewHolder(parent.getContext());
        } else if (viewType == 6) {
            viewHolder = new GapMoreViewHolder(parent.getContext());
        } else if (viewType == 2) {
            viewHolder = new MiddleDiscussionViewHolder(parent.getContext());
        } else if (viewType == 4) {
            viewHolder = new GapViewHolder(parent.getContext());
        } else {
            viewHolder = new CommentViewHolder(parent.getContext(), false);
        }
        return viewHolder;
    }

    public void bindViewHolder(BaseRecycleViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemType(int position) {
        Object object = getRawItem(position);
        // Type 7 matches the PremiumTabViewHolder branch; comment entities supply their own type,
        // so only the values createTypeViewHolder checks give them a special holder.
        if (object instanceof PremiumResourceEntity) {
            return 7;
        } else if (object instanceof NewCommentEntity) {
            return ((NewCommentEntity) object).getType();
        }
        return super.getItemType(position);
    }
}
