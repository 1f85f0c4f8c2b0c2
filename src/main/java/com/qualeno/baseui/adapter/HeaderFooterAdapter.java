/*
 * Adapts a list of data items for a RecyclerView, placing header views before them and an optional
 * footer after, with a single loading or empty slot when there are no rows. Adapter positions map
 * to data indices by subtracting the header count, and the data itself is held and changed through
 * an AdapterDataManager built with this adapter. Header, footer and state rows each wrap one given
 * view and get their own view types and fixed ids, while data rows take types from getItemType and
 * holders from the create and bind hooks a subclass overrides. Holders that are
 * BaseRecycleViewHolder get create, resume and destroy lifecycle events as they are created, bound
 * and recycled.
 */
package com.qualeno.baseui.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qualeno.baseui.widget.preload.DataAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter<D,T extends RecyclerView.ViewHolder> extends BaseAnimationAdapter<RecyclerView.ViewHolder> implements DataAdapter<D> {
    /**
     * View types for the fixed rows. Headers use TYPE_HEADER plus their index, so getItemType must
     * not return values in that range or any of the other three, or onCreateViewHolder treats the
     * row as a fixed one.
     */
    protected static final int TYPE_HEADER = 1000;
    protected static final int TYPE_FOOTER = 2000;
    protected static final int TYPE_EMPTY = 3000;
    protected static final int TYPE_LOADING = 4000;

    private View emptyView;
    private View loadingView;
    private List<View> headerViews = new ArrayList<>();

    /**
     * Built with this adapter; holds the rows and the loading and empty flags that decide which
     * state slot is shown.
     */
    private AdapterDataManager<D> dataManager = new AdapterDataManager<>(this);

    private View footerView;
    private View currentHeader;
    protected OnViewClickListener<D> clickListener;
    protected String tag;
    /**
     * Kept here as well as in the data manager because getItemCount and getItemViewType read this
     * copy to hide the loading slot once no more pages will come.
     */
    private boolean loadMoreFinished;


    public HeaderFooterAdapter() {
        // Stable ids let RecyclerView match holders by getItemId rather than by position alone.
        setHasStableIds(true);
    }
    public void setLoadMoreFinished(boolean moreFinished){
        this.loadMoreFinished = moreFinished;
        this.dataManager.setLoadMoreFinished(moreFinished);
    }

    public boolean isLoadMoreFinished() {
        return loadMoreFinished;
    }

    public void removeItem(int position) {
        dataManager.removeItem(position);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // Slides each animated row in from the right: with a root width of 1080 it starts at
        // translationX 1080 and reaches 0 after 200 ms.
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0).setDuration(200)};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Fixed rows wrap views the caller has already filled, so nothing is bound to them.
        if (holder instanceof HeaderViewHolder) return;
        if (holder instanceof FooterViewHolder) return;
        if (holder instanceof StateViewHolder) return;

        if (holder instanceof BaseRecycleViewHolder) {
            try {

                // While loading, the row is bound from the data manager at its data index.
                if(isEmptyState()){
                    ((BaseRecycleViewHolder) holder).bind(dataManager.getDataItem(getDataPosition(position)));
                }
                else {
                    // Unchecked cast: the holder is handed on as T, the type the create hooks
                    // return for data rows.
                    bindItem((T)holder, getDataPosition(position));
                }
                ((LifecycleRegistry)((BaseRecycleViewHolder) holder).getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);

            } catch (Exception e) {
                // A failed bind is only logged, so one bad row does not stop layout, and the
                // resume event is then skipped for that holder.
                e.printStackTrace();
            }
        }

    }

    /**
     * Binds the row of data index; adapters written against bindItemViewHolder or
     * onBindItemViewHolder override one of those instead.
     */
    public void bindItem(T holder, int index) {
        bindItemViewHolder(holder, index);
    }

    public void bindItemViewHolder(T holder, int index) {
        onBindItemViewHolder(holder, index);
    }

    /**
     * The default does nothing, so a subclass that overrides none of the three bind methods shows
     * its rows unbound.
     */
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }



    /**
     * True whenever the data manager reports loading, whether or not a loading slot is actually
     * shown.
     */
    protected boolean isEmptyState() {
        return dataManager.isLoading();
    }

    /**
     * Unlike getItemCount, this ignores whether a loading or empty view has been set.
     */
    public boolean hasStateView() {
        return dataManager.isLoading() || dataManager.isEmpty();
    }

    /**
     * Removes headers, data and footer but keeps the loading and empty views.
     */
    public void clearAll() {
        headerViews.clear();
        dataManager.clear();
        footerView = null;
        notifyDataSetChanged();
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        notifyDataSetChanged();
    }

    public View getLoadingView() {
        return loadingView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each header has its own view type, counted from TYPE_HEADER by its index.
        if (viewType >= TYPE_HEADER && viewType - TYPE_HEADER < getHeaderCount())
            return new HeaderViewHolder(headerViews.get(viewType - TYPE_HEADER));
        if (viewType == TYPE_FOOTER)
            return new FooterViewHolder(footerView);
        if (viewType == TYPE_EMPTY)
            return new StateViewHolder(emptyView);
        if (viewType == TYPE_LOADING)
            return new StateViewHolder(loadingView);
        // Any other type is a data row; createItemViewHolder calls onCreateItemViewHolder unless a
        // subclass overrides it.
        T viewHolder = createItemViewHolder(parent, viewType);



        // Lifecycle-aware holders move to CREATED here, are resumed on each bind and destroyed
        // when recycled.
        if(viewHolder instanceof BaseRecycleViewHolder){
            ((LifecycleRegistry) ((BaseRecycleViewHolder)viewHolder).getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }

        return viewHolder;
    }

    public T createItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    // The other name adapters create a data row's holder by; one of the two is overridden.
    public T onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Reached when neither create hook is overridden, so a subclass must supply data-row
        // holders.
        throw new IllegalStateException(getClass().getName() + " creates no row holder");
    }



    @Override
    public int getItemCount() {
        int count = getDataCount();

        // While loading with no rows, one slot sits between headers and footer.
        if (count == 0 && dataManager.isLoading() && !loadMoreFinished && loadingView != null) {
            // Example: two headers, a footer, no rows and loading with a loading view gives 2 + 1
            // + 1 = 4. This test comes first, so while the loading slot is shown the empty slot is
            // not counted.
            return getHeaderCount() + 1 + getFooterCount();
        }
        // Needs the manager to report empty and an empty view to be set; without one, an empty
        // list shows only headers and footer.
        if (count == 0 && dataManager.isEmpty() && emptyView != null) {
            return getHeaderCount() + 1 + getFooterCount();
        }

        return getHeaderCount() + count + getFooterCount();
    }

    @Override
    public long getItemId(int position) {
        // Header, footer and state rows keep one id wherever they move, so the single view each of
        // them wraps is never handed to a second holder.
        if (position < getHeaderCount()) {
            // Headers get -1, -2, and so on by position.
            return -1 - position;
        }
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER || type == TYPE_EMPTY || type == TYPE_LOADING) {
            // Footer, empty and loading rows get -2000, -3000 and -4000, which stay apart from
            // header ids while there are fewer than 2000 headers.
            return -type;
        }
        // Adding Integer.MAX_VALUE in long arithmetic gives data ids from 2147483647 upward, apart
        // from the negative ids above.
        return (long) position + Integer.MAX_VALUE;
    }

    @Override
    public final int getItemViewType(int position) {
        int count = getDataCount();
        if (position < getHeaderCount()) {
            // Records the header view at this position.
            currentHeader = headerViews.get(position);
            // Example: with two headers, position 1 gives type 1001, and onCreateViewHolder
            // subtracts TYPE_HEADER to fetch headerViews.get(1).
            return TYPE_HEADER + position;
        }
        // While loading with no rows, the first slot after the headers is the loading view.
        if (count == 0 && position == getHeaderCount() && dataManager.isLoading() && loadingView != null&&!loadMoreFinished) {
            Log.i("TYPE_LOADING","TYPE_LOADING");
            return TYPE_LOADING;
        }
        // Tested after loading, so the empty slot appears only when the loading slot is not shown.
        if (count == 0 && dataManager.isEmpty() && emptyView != null && position == getHeaderCount()) {
            return TYPE_EMPTY;
        }

        // Example: with two headers and three rows, positions 5 and up are the footer; with no
        // rows this also catches the slot after a state slot.
        if (position >= (getHeaderCount() + getDataCount())) {
            return TYPE_FOOTER;
        }
        try {
            // A failing getItemType is logged and the row falls back to type 0.
            return getItemType(getDataPosition(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Receives the data index, not the adapter position; the default 0 gives every data row the
     * same type.
     */
    public int getItemType(int position) {
        return 0;
    }

    public void setData(List<D> data) {
        this.dataManager.setData(data);
    }

    /** getData under the name the premium comment list reads it. */
    public List<D> getItems() {
        return getData();
    }

    /** setData under the name the commodity list calls it. */
    public void setItems(List<D> data) {
        setData(data);
    }

    public void setDataList(List<D> data) {
        setData(data);
    }

    /** Redraws every row from the data held (clearData under the name some lists call it). */
    public void refreshData() {
        notifyDataSetChanged();
    }

    /** A list's adapter is its own rows' adapter (the lists' code reaches the rows through DataAdapter). */
    @Override
    public HeaderFooterAdapter<D, ?> getHeaderFooterAdapter() {
        return this;
    }

    public void clearData() {
        this.dataManager.clearData();
    }

    public void swapItems(int from, int to) {
        this.dataManager.swap(from, to);
    }


    /**
     * Takes an adapter position; returns null for header, footer and state positions and for every
     * position while loading.
     */
    public D getItem(int position) {
        if (position < getHeaderCount()) return null;
        if (position >= (getHeaderCount() + getDataCount())) return null;
        if (dataManager.isLoading()) return null;
        return dataManager.getItem(getDataPosition(position));
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerView == null ? 0 : 1;
    }

    public int getDataCount() {
        return dataManager.getDataCount();
    }

    /**
     * Example: with two headers, position 5 maps to data index 3; header positions give negative
     * indices.
     */
    public int getDataPosition(int position) {
        return position - getHeaderCount();
    }

    public void addHeader(View header) {
        Log.i("addHeader", String.valueOf(headerViews.contains(header)));
        // A view already present is ignored. A new header goes last among the headers, and since
        // headers come first its list index is also its adapter position.
        if (!headerViews.contains(header)) {
            headerViews.add(header);
            notifyItemInserted(headerViews.size() - 1);
        }
    }


    public void removeHeader(View header) {
        if (headerViews.contains(header)) {
            // The index is read before removal because the view is gone from the list afterwards.
            notifyItemRemoved(headerViews.indexOf(header));
            headerViews.remove(header);

        }
    }

    public void clearHeaders() {
        headerViews.clear();
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        // Only one footer is kept; passing null removes it, as removeFooterView does.
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public void addFooter(View footerView) {
        setFooterView(footerView);
    }

    /**
     * The row shown while the first page loads; null shows none.
     */
    public void setLoadMoreView(View loadMoreView) {
        setLoadingView(loadMoreView);
    }

    public void removeFooterView() {
        this.footerView = null;
        notifyDataSetChanged();
    }

    public void dispatchViewClick(View view, RecyclerView.ViewHolder holder) {
        try {
            if (clickListener != null) {
                // The index passed is the data index. Without an adapter position (-1), getItem
                // returns null because -1 is below any header count, and the index is negative.
                // Listener exceptions are logged, not thrown.
                clickListener.onViewClick(view, getItem(holder.getAdapterPosition()), holder.getAdapterPosition() - getHeaderCount());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Ends the lifecycle begun in onCreateViewHolder: the holder's onViewRecycled runs, then
        // the destroy event.
        if(holder instanceof BaseRecycleViewHolder){
            ((BaseRecycleViewHolder)holder).onViewRecycled();
            ((LifecycleRegistry) ((BaseRecycleViewHolder)holder).getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnViewClickListener<D> clickListener) {
        setClickListener(clickListener);
    }

    public OnViewClickListener<D> getClickListener() {
        return clickListener;
    }

    /** Same as getClickListener. */
    public OnViewClickListener<D> getOnViewClickListener() {
        return clickListener;
    }

    /** Same as setClickListener. */
    public void setOnViewClickListener(OnViewClickListener<D> clickListener) {
        setClickListener(clickListener);
    }

    /** Same as addHeader. */
    public void addHeaderView(View header) {
        addHeader(header);
    }

    public void setClickListener(OnViewClickListener<D> clickListener) {
        this.clickListener = clickListener;
    }

    public List<D> getData() {
        return this.dataManager.getData();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public interface OnViewClickListener<D> {
        void onViewClick(View v, D item, int index);
    }

    /**
     * Wraps the loading or empty view for its slot.
     */
    protected static class StateViewHolder extends RecyclerView.ViewHolder {
        StateViewHolder(View itemView) {
            super(itemView);
            setFullSpan();
        }


        void setFullSpan() {
            // Let the view span every column of a staggered grid
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Full span is set only if the view already carries staggered-grid layout params when
            // the holder is built; other layout managers leave it unchanged.
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }

    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
            setFullSpan();
        }

        void setFullSpan() {
            // Let the view span every column of a staggered grid
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
            setFullSpan();
        }

        void setFullSpan() {
            // Let the view span every column of a staggered grid
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }


    /**
     * Same test as hasStateView.
     */
    public boolean isStateViewShown() {
        return dataManager.isLoading() || dataManager.isEmpty();
    }

    /**
     * Takes a data index, not an adapter position; unlike getItem it applies no header offset and
     * no loading check.
     */
    public D getRawItem(int position) {
        return dataManager.getItem(position);
    }

    /** The data item at an index, under the name some adapters read it by. */
    public D get(int position) {
        return getRawItem(position);
    }

    public void addItem(D item) {
        dataManager.addItem(item);
    }
    /**
     * Toggles the loading state that selects the loading slot and the loading branch of
     * onBindViewHolder.
     */
    public void setLoading(boolean loading){
        dataManager.setLoading(loading);
    }
}
