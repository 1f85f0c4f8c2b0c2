/*
 * Binds the eight TextView fields of a JiaoyiListViewAdapter.ViewHolder to the child views of one
 * list row, and clears them again.
 */
package com.qualeno.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualeno.news.R;

public class JiaoyiListViewAdapter$ViewHolder$$ViewInjector {
    /**
     * Looks up each id in source through the finder and casts the result to TextView.
     * findRequiredView fails with an error naming the field from the given text when the row lacks
     * that id, so every id here must exist in the row layout.
     */
    public static void inject(ButterKnife.Finder finder, final JiaoyiListViewAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.jiaoyi_list_item_stock_name, "field 'stockName'");
        target.stockName = (TextView) view;
        view = finder.findRequiredView(source, R.id.jiaoyi_list_item_stock_code, "field 'stockCode'");
        target.stockCode = (TextView) view;
        view = finder.findRequiredView(source, R.id.jiaoyi_list_item_profit_num, "field 'profitNum'");
        target.profitNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.jiaoyi_list_item_profit_percent, "field 'profitPercent'");
        target.profitPercent = (TextView) view;
        view = finder.findRequiredView(source, R.id.jiaoyi_list_item_have_counts, "field 'haveCounts'");
        target.haveCounts = (TextView) view;
        view = finder.findRequiredView(source, R.id.jiaoyi_list_item_can_use_counts, "field 'canUseCount'");
        target.canUseCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.jiaoyi_list_item_cost, "field 'cost'");
        target.cost = (TextView) view;
        view = finder.findRequiredView(source, R.id.jiaoyi_list_item_price, "field 'price'");
        target.price = (TextView) view;
    }

    /**
     * Nulls all eight fields so the holder no longer refers to the row's views.
     */
    public static void reset(JiaoyiListViewAdapter.ViewHolder target) {
        target.stockName = null;
        target.stockCode = null;
        target.profitNum = null;
        target.profitPercent = null;
        target.haveCounts = null;
        target.canUseCount = null;
        target.cost = null;
        target.price = null;
    }
}
