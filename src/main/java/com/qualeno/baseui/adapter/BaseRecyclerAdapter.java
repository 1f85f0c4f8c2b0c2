package com.qualeno.baseui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items, with click listeners for rows and for views inside rows,
 * and a "no more" row that can close the list.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NO_MORE = 5000;

    protected List<T> data = new ArrayList<>();
    /** data under the name older adapters use. */
    protected List<T> items = data;
    private OnItemClickListener<T> onItemClickListener;
    private OnItemChildClickListener<T> onItemChildClickListener;
    private boolean noMoreFooter;
    private RecyclerView.AdapterDataObserver emptyObserver;

    public VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void onBindItemViewHolder(VH holder, int position) {
        bindItemViewHolder(holder, position);
    }

    /** The row hooks under the names older adapters override. */
    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void bindItemViewHolder(VH holder, int position) {
    }

    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        items = this.data;
        noMoreFooter = false;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** getItem under the name older adapters use: null outside the data. */
    public T getItemOrNull(int position) {
        return getItem(position);
    }

    public int getDataCount() {
        return data.size();
    }

    /** getDataCount under the name older adapters use. */
    public int getItemSize() {
        return getDataCount();
    }

    /**
     * Ends the list with a "no more" row.
     */
    public void showNoMoreFooter() {
        if (!noMoreFooter) {
            noMoreFooter = true;
            notifyItemInserted(data.size());
        }
    }

    /**
     * The view type of the row at position; 0 unless overridden.
     */
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return data.size() + (noMoreFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= data.size() ? TYPE_NO_MORE : getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_MORE) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.base_recycler_no_more, parent, false)) {
            };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_NO_MORE) {
            onBindItemViewHolder((VH) holder, position);
        }
    }

    /**
     * A view shown while the adapter holds no data and hidden once it holds some (null: none).
     */
    public void setEmptyView(final View emptyView) {
        if (emptyObserver != null) {
            unregisterAdapterDataObserver(emptyObserver);
            emptyObserver = null;
        }
        if (emptyView == null) {
            return;
        }
        emptyObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                emptyView.setVisibility(getDataCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        registerAdapterDataObserver(emptyObserver);
        emptyObserver.onChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<T> listener) {
        this.onItemChildClickListener = listener;
    }

    /**
     * Reports a tap on view in the row of holder to the item click listener.
     */
    protected void onItemClick(View view, RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(view, getItem(position), position);
        }
    }

    /**
     * Reports a tap on a view inside the row of holder to the child click listener.
     */
    protected void onItemChildClick(View view, RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemChildClickListener.onItemChildClick(view, getItem(position), position);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public interface OnItemChildClickListener<T> {
        void onItemChildClick(View view, T item, int position);
    }
}
