/*
 * Keeps its own copy of the items and shows them with a layout and binder that subclasses supply.
 * One trailing loading row is added when a loading layout is set and the list is non-empty.
 * Binding that row is the load-more trigger: with autoLoad on and a listener set, the listener is
 * asked to load, and loadEnd removes the row once nothing more will come. addFreshData puts new
 * items in front and addMoreData puts them behind, each notifying just the inserted range.
 */
package com.zaltenia.marketlibrary.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：数据项之后可带一个“加载中”行；该行显示出来（滑到底）时回调加载更多，autoLoad 为 false 时不回调
 *
 * @param <T> 数据项
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * 请求加载更多；requested 为 true
     */
    public interface OnLoadMoreListener {
        void onLoadMore(boolean requested);
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOADING = 1;

    protected final Context context;
    protected final List<T> data = new ArrayList<>();
    private final boolean autoLoad;
    /**
     * A layout resource id; 0 means there is no loading row.
     */
    private int loadingLayoutId;
    private OnLoadMoreListener onLoadMoreListener;
    private RecyclerViewHolder currentHolder;

    public BaseRecyclerAdapter(Context context, List<T> data, boolean autoLoad) {
        this.context = context;
        this.autoLoad = autoLoad;
        if (data != null) {
            // Elements are copied into the adapter's own list, so later changes to the caller's
            // list don't show unless passed in again through setNewData.
            this.data.addAll(data);
        }
    }

    protected abstract int getItemLayoutId();

    protected abstract void bindItem(RecyclerViewHolder holder, T item, int index);

    public void setLoadingView(int layoutId) {
        this.loadingLayoutId = layoutId;
        notifyDataSetChanged();
    }

    public boolean hasLoadingView() {
        return loadingLayoutId != 0;
    }

    /**
     * 没有更多数据：去掉加载行
     */
    public void loadEnd() {
        loadingLayoutId = 0;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setNewData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 更新的数据插在最前面
     */
    public void addFreshData(List<T> items) {
        if (items != null && !items.isEmpty()) {
            data.addAll(0, items);
            // Existing rows shift down by items.size(). For example, adding 3 items in front of 10
            // moves the old first item to position 3.
            notifyItemRangeInserted(0, items.size());
        }
    }

    /**
     * 更早的数据接在后面
     */
    public void addMoreData(List<T> items) {
        if (items != null && !items.isEmpty()) {
            int start = data.size();
            data.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    public void notifyRefresh() {
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live backing list, so a change made through it appears only after
        // notifyRefresh or another notify call.
        return data;
    }

    /**
     * 最近绑定的一行
     */
    public RecyclerViewHolder getCurrentHolder() {
        return currentHolder;
    }

    @Override
    public int getItemCount() {
        // The loading row exists only when there is data, so an empty list never triggers
        // load-more. For example, 20 items with a loading layout give 21 rows, and without one
        // give 20.
        return data.size() + (hasLoadingView() && !data.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past data.size() is the loading row; with the count above, only
        // position data.size() can be.
        return position >= data.size() ? TYPE_LOADING : TYPE_ITEM;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_LOADING ? loadingLayoutId : getItemLayoutId();
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_LOADING) {
            // Fires on each bind of the loading row, so every time the row comes back into view
            // another load can be requested, until loadEnd removes the row.
            if (autoLoad && onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore(true);
            }
            return;
        }
        // Only item rows are recorded here; binding the loading row leaves currentHolder
        // unchanged.
        currentHolder = holder;
        bindItem(holder, data.get(position), position);
    }
}
