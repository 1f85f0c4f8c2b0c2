/*
 * Lists past orders: each row binds a HistoryOrderEntity, and a tap anywhere on the row is
 * forwarded through dispatchViewClick together with the row's holder. Handling is left to the
 * listener registered on HeaderFooterAdapter.
 */
package com.qualeno.order.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.order.holder.MyOrderViewHolder;
import com.qualeno.order.model.HistoryOrderEntity;

public class MyOrderAdapter extends HeaderFooterAdapter {

    public void bindOrderHolder(MyOrderViewHolder holder, int position) {
        holder.bind((HistoryOrderEntity) getRawItem(position));
        // The listener is replaced on every bind, so a recycled holder never keeps a click from
        // its earlier item.
        holder.itemView.setOnClickListener(v -> onOrderClick(holder, v));
    }

    private void onOrderClick(MyOrderViewHolder holder, View v) {
        dispatchViewClick(v, holder);
    }

    public MyOrderViewHolder createOrderHolder(ViewGroup parent, int viewType) {
        return new MyOrderViewHolder(parent.getContext());
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createOrderHolder(parent, viewType);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrderHolder((MyOrderViewHolder) holder, position);
    }
}
