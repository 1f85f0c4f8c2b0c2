package com.qualeno.baseui.adapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of a HeaderFooterAdapter and whether they are still loading. setData keeps the caller's
 * list itself, so pages the caller appends to it show after clearData.
 */
public class AdapterDataManager<D> {
    private final HeaderFooterAdapter adapter;
    private List<D> data = new ArrayList<>();
    private boolean loading = true;
    private boolean loadMoreFinished;

    public AdapterDataManager(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    public void setData(List<D> data) {
        this.data = data != null ? data : new ArrayList<D>();
        loading = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * The list was changed in place: ends the loading state and redraws every row.
     */
    public void clearData() {
        loading = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Lets go of the rows and goes back to the loading state.
     */
    public void clear() {
        data = new ArrayList<>();
        loading = true;
        adapter.notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        adapter.notifyDataSetChanged();
    }

    public boolean isLoading() {
        return loading && !loadMoreFinished;
    }

    public boolean isEmpty() {
        return !loading && getDataCount() == 0;
    }

    public void setLoadMoreFinished(boolean loadMoreFinished) {
        this.loadMoreFinished = loadMoreFinished;
    }

    public int getDataCount() {
        return data.size();
    }

    public List<D> getData() {
        return data;
    }

    /**
     * The item at index, or null past the data: sticky-header adapters are asked about the rows
     * of the loading and empty views too.
     */
    public D getItem(int index) {
        return getDataItem(index);
    }

    /**
     * The item at index, or null when there is none.
     */
    public D getDataItem(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    public void addItem(D item) {
        data.add(item);
        loading = false;
        adapter.notifyItemInserted(adapter.getHeaderCount() + data.size() - 1);
    }

    public void removeItem(int index) {
        if (index >= 0 && index < data.size()) {
            data.remove(index);
            adapter.notifyItemRemoved(adapter.getHeaderCount() + index);
        }
    }

    public void swap(int from, int to) {
        Collections.swap(data, from, to);
        adapter.notifyItemMoved(adapter.getHeaderCount() + from, adapter.getHeaderCount() + to);
    }
}
