/*
 * Turns a list of SearchStockEntity into RecyclerView rows, each showing a title, a symbol and a
 * choose icon. Each row is inflated from the linknews item layout, and ButterKnife binds its views
 * in the holder constructor. On every bind the holder builds a StockSymbolAction for the row's
 * symbol, hands it to the choose icon's click listener, and asks it whether the symbol is picked
 * to decide the icon. Row data comes from the inherited data list, indexed by adapter position.
 */
package com.qualeno.quotes.Main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.quotes.Main.action.StockSymbolAction;
import com.qualeno.quotes.Main.model.SearchStockEntity;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;

public class SearchStockAdapter extends BaseRecyclerAdapter<SearchStockEntity, SearchStockAdapter.SearchStockViewHolder> {

    @Override
    public SearchStockViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(SearchStockViewHolder holder, int position) {
        bindViewHolder(holder, position);
    }


    /**
     * Looks up the entity at position in the inherited data list, so position must be within that
     * list's bounds.
     */
    public void bindViewHolder(SearchStockViewHolder holder, int position) {
        holder.bindEntity(data.get(position));
    }

    public SearchStockViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's own params apply.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotes_recycler_item_linknews, parent, false);
        return new SearchStockViewHolder(itemView);

    }


    public static class SearchStockViewHolder extends BaseViewHolder<SearchStockEntity> {
        @BindView(R2.id.text)
        TextView text;
        @BindView(R2.id.symbol)
        TextView symbol;

        @BindView(R2.id.custom_choose)
        ImageView customChoose;

        public SearchStockViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @Override
        public void bindEntity(SearchStockEntity entity) {
            text.setText(entity.title);
            symbol.setText(entity.symbol);

            // A new action is made on every bind, so a recycled holder never keeps the previous
            // row's symbol; the callback is given this holder.
            StockSymbolAction action = new StockSymbolAction(entity.symbol, new SearchStockChooseCallback(this));

            customChoose.setOnClickListener(ChooseClickListenerFactory.create(action));

            // Sets the icon from the current picked state, so a recycled row does not show the
            // previous symbol's state.
            updateChooseIcon(action.isPicked(entity.symbol));

        }


        /**
         * Performs the action; the view argument is not read.
         */
        static void onChooseClick(StockSymbolAction action, View view) {
            action.perform();
        }

        //更新控件状态
        private void updateChooseIcon(boolean isPick) {
            if (isPick) {
                customChoose.setImageResource(R.drawable.picked);
            } else {
                customChoose.setImageResource(R.drawable.add_search);
            }

        }
    }
}
