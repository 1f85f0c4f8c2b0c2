/*
 * Backs a drag-to-reorder list of SortEntity rows, each showing a symbol and a name with a delete
 * control. Rows get stable ids from the hash of their symbol. The drag library maps ids back to
 * positions with getPositionForId and reorders the list through move, so the list ends up in the
 * order the user leaves it. Each bind builds a StockSymbolAction for the row's symbol with a
 * delete callback holding this adapter and the holder. A long press on a row's main layout starts
 * the drag.
 */
package com.qualeno.quotes.Main.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.dragsortadapter.DragSortAdapter;
import com.qualeno.quotes.Main.action.StockSymbolAction;
import com.qualeno.quotes.Main.model.SortEntity;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;

import java.util.ArrayList;
import java.util.List;

public class StockSortAdapter extends DragSortAdapter {

    /**
     * Shared list that move and removeItem change in place; a list passed by the caller is kept as
     * is, so the caller sees the new order.
     */
    private List<SortEntity> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((StockSortViewHolder) holder, position);
    }

    public StockSortAdapter(RecyclerView recyclerView, List<SortEntity> entities) {
        super(recyclerView);
        // A null list becomes an empty one, so the size and get calls never see null.
        items = entities == null ? new ArrayList<>() : entities;
    }

    @Override
    public int getPositionForId(long stableId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).symbol.hashCode() == stableId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public boolean move(int from, int to) {
        // Removes, then inserts: moving from 0 to 2 in [A,B,C] gives [B,C,A], because index 2 is
        // counted after A has been removed.
        items.add(to, items.remove(from));
        return true;
    }

    @Override
    public long getItemId(int position) {
        // The id is the symbol's String.hashCode widened to long, so it stays the same while rows
        // move and getPositionForId can find it again.
        return items.get(position).symbol.hashCode();
    }

    public StockSortViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new StockSortViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.quotes_recycler_item_sort, parent, false));
    }

    public void bindViewHolder(final StockSortViewHolder holder, final int position) {
        holder.bindEntity(items.get(position));
        // The action holds the symbol rather than the position, so it still names the right row
        // after a drag.
        StockSymbolAction action = new StockSymbolAction(items.get(position).symbol, new StockSortDeleteCallback(this, holder));
        holder.deleteLayout.setOnClickListener(DeleteClickListenerFactory.create(action));
    }


    static void onDeleteClick(StockSymbolAction action, View view) {
        action.perform();
    }

    private void removeItem(int pos) {

        items.remove(pos);
        // Notifies the removal, then rebinds the rows from pos onward so they pick up their
        // shifted positions.
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, getItemCount());
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class StockSortViewHolder extends DragSortAdapter.ViewHolder implements View.OnLongClickListener {

        @BindView(R2.id.main_layout)
        RelativeLayout mainLayout;
        @BindView(R2.id.symbol)
        TextView symbolTv;
        @BindView(2131624143)
        TextView textData;
        @BindView(R2.id.action_delete)
        View deleteLayout;


        public StockSortViewHolder(DragSortAdapter<?> adapter, View itemView) {
            super(adapter, itemView);
            ButterKnife.bind(this, itemView);
            mainLayout.setOnLongClickListener(this);
        }

        public void bindEntity(SortEntity entity) {
            // A null or empty proName shows a fixed placeholder text instead.
            String name = TextUtils.isEmpty(entity.proName) ? "未同步到数据" : entity.proName;
            symbolTv.setText(entity.symbol);
            textData.setText(name);

        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so no other long-click handling runs once
            // the drag has started.
            startDrag();
            return true;
        }
    }


}
