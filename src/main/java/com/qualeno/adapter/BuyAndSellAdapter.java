/*
 * Binds a list of stock search results to rows from list_item_buy_and_sell, each showing a symbol
 * and a title. The adapter keeps the caller's list rather than a copy, so cleanlist empties that
 * same list.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualeno.entity.AGuSearchEntity;
import com.qualeno.news.R;

import java.util.ArrayList;

/**
 * The stocks matching the code typed on the older version's buy-and-sell screen: one row a stock, its code and
 * name. The screen reads the tapped row from mList.
 */
public class BuyAndSellAdapter extends BaseAdapter {

    private final Context mContext;
    public ArrayList<AGuSearchEntity> mList;

    public BuyAndSellAdapter(Context context, ArrayList<AGuSearchEntity> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Neither this method nor cleanlist calls notifyDataSetChanged, so the caller must call it for
     * the list view to redraw.
     */
    public void setmList(ArrayList<AGuSearchEntity> list) {
        mList = list;
    }

    public void cleanlist() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the row twice.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_buy_and_sell, parent, false);
        }
        AGuSearchEntity entity = mList.get(position);
        ((TextView) convertView.findViewById(R.id.item_symbol)).setText(entity.getSymbol());
        ((TextView) convertView.findViewById(R.id.item_title)).setText(entity.getTitle());
        return convertView;
    }
}
