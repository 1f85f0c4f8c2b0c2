/*
 * Lists order products with their prices. The holder kind depends on the data count when the
 * holder is created: a single item gets SinglePriceViewHolder, more items get PriceItemViewHolder.
 * Both receive the current selectable flag. Only PriceItemViewHolder rows react to taps: a tap on
 * the checkbox or on the row checks the box and forwards the click through dispatchViewClick.
 */
package com.qualeno.order.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.order.holder.PriceItemViewHolder;
import com.qualeno.order.holder.SinglePriceViewHolder;
import com.qualeno.order.model.OrderProductEntity;

public class ProductPriceAdapter extends HeaderFooterAdapter {

    /**
     * Read only when a holder is created, so it has to be set before rows appear; existing holders
     * keep the value they were built with.
     */
    private boolean selectable;

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void bindPriceHolder(BaseRecycleViewHolder<OrderProductEntity> holder, int position) {
        holder.bind((OrderProductEntity) getRawItem(position));
        if (holder instanceof PriceItemViewHolder) {
            // One listener serves both the checkbox and the whole row, so either tap has the same
            // effect.
            View.OnClickListener listener = v -> onPriceClick((PriceItemViewHolder) holder, v);
            ((PriceItemViewHolder) holder).cb.setOnClickListener(listener);
            holder.itemView.setOnClickListener(listener);
        }
    }

    private void onPriceClick(PriceItemViewHolder holder, View v) {
        // The box is only ever checked here; this method never unchecks it or any other row.
        holder.cb.setChecked(true);
        dispatchViewClick(v, holder);
    }

    public BaseRecycleViewHolder<OrderProductEntity> createPriceHolder(ViewGroup parent, int type) {
        // The count is read when each holder is created, so holders built while the list holds one
        // item stay single-price holders after more items arrive.
        if (getDataCount() == 1) {
            return new SinglePriceViewHolder(parent.getContext(), selectable);
        }
        return new PriceItemViewHolder(parent.getContext(), selectable);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createPriceHolder(parent, viewType);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPriceHolder((BaseRecycleViewHolder) holder, position);
    }
}
