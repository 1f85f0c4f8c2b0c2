/*
 * Shows a list of strings as balance-charge items in a RecyclerView, built on HeaderFooterAdapter.
 * The base class's createItemViewHolder and onBindItemViewHolder hooks forward to createHolder and
 * bindViewHolder. Each holder inflates its own layout and puts the raw item string into one
 * TextView. createLayoutManager supplies a two-column grid whose span lookup decides which rows
 * take one column and which take both.
 */
package com.qualeno.order.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.order.R;

public class BalanceChargeAdapter extends HeaderFooterAdapter {
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for item rows because createHolder builds only
        // BalanceChargeItemViewHolder instances.
        bindViewHolder((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public void bindViewHolder(BaseRecycleViewHolder holder, int position) {
        holder.bind(getRawItem(position));

    }

    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BalanceChargeItemViewHolder(parent.getContext());
    }

    public GridLayoutManager createLayoutManager(Context context) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A row whose view type equals the item type of its data position takes one of the
                // two columns, and every other row spans both. For example, with span count 2, two
                // matching rows sit side by side while a non-matching row fills the whole width.
                int broadInterval = getItemType(getDataPosition(position));
                return getItemViewType(position) == broadInterval ? 1 : 2;
            }
        });
        return gridLayoutManager;
    }


    public static class BalanceChargeItemViewHolder extends BaseRecycleViewHolder<String> {
        @BindView(R.id.stickyText)
        TextView moneyTv;

        BalanceChargeItemViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.order_view_balance_charge_item;
        }

        @Override
        public void bind(final String data) {
            moneyTv.setText(data);
        }

    }
}
