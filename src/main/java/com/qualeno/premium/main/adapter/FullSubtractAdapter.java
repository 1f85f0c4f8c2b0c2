/*
 * Shows a list of FullSubtractItemEntity rows in two layouts, chosen by each item's type string.
 * getItemType labels each row, createHolder turns that label into one of two holder classes, and
 * onBindItem hands the raw item to the holder's bind. The RecyclerView hooks bindItem and
 * createItemViewHolder only forward to these public methods.
 */
package com.qualeno.premium.main.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.premium.main.holder.FullSubtractRealViewHolder;
import com.qualeno.premium.main.holder.FullSubtractViewHolder;
import com.qualeno.premium.main.model.FullSubtractItemEntity;

public class FullSubtractAdapter extends HeaderFooterAdapter<FullSubtractItemEntity, RecyclerView.ViewHolder> {

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        onBindItem((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void onBindItem(BaseRecycleViewHolder holder, int position) {
        holder.bind(getRawItem(position));
    }

    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        // Only type 1 (topic) gets FullSubtractViewHolder; type 2 and the fallback 0 both get
        // FullSubtractRealViewHolder.
        if (viewType == 1) {
            return new FullSubtractViewHolder(parent.getContext());
        } else {
            return new FullSubtractRealViewHolder(parent.getContext());
        }
    }

    // 1 for topic items, 2 for all other items, 0 when the item can't be read
    @Override
    public int getItemType(int position) {
        boolean isTopic = false;
        try {
            // TextUtils.equals treats two nulls as equal and one null as unequal, so an item whose
            // type is null is simply not a topic.
            isTopic = TextUtils.equals("topic",getRawItem(position).type);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        if (isTopic) {
            return 1;
        } else {
            return 2;
        }
    }

}
