/*
 * Keeps a list adapter's rows in one ArrayList that every count, item and view lookup reads, and
 * calls notifyDataSetChanged after each change. Subclasses supply only getRealView.
 */
package com.qualeno.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The older version's list adapter: holds the rows (mDatas), replaces, appends or prepends pages of them, and
 * leaves each row's view to getRealView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected ArrayList<T> mDatas = new ArrayList<T>();

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show at the next redraw;
     * null becomes a new empty list.
     */
    public void setData(ArrayList<T> data) {
        mDatas = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
        // Notifies even when data is null.
        notifyDataSetChanged();
    }

    public void addDataFront(List<T> data) {
        if (data != null) {
            // Inserts the page at index 0 in its own order; for example, [c,d] added before [a,b]
            // gives [c,d,a,b].
            mDatas.addAll(0, data);
        }
        notifyDataSetChanged();
    }

    public ArrayList<T> getData() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so prepending a page shifts the id of every existing row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRealView(position, convertView, parent);
    }

    protected abstract View getRealView(int position, View convertView, ViewGroup parent);
}
