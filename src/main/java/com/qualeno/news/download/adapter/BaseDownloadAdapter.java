/*
 * Shows a managed Realm ordered collection in a RecyclerView and redraws itself when Realm reports
 * a change, so callers never call notify themselves. While the collection is null, invalid or
 * empty, the adapter reports a single placeholder row of type 3000. That row is a FrameLayout
 * holder into which the placeholder view is moved at bind time. Otherwise subclasses create and
 * bind rows of type S through the abstract data methods. The change listener is registered when
 * the adapter is attached, removed when it is detached, and moved to the new collection in
 * updateData. Clicks reach the item listener through dispatchItemClick with the item at the
 * holder's adapter position.
 */
package com.qualeno.news.download.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.EmptyStateView;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

/**
 * 描   述 : 不需要外部调用notifydata了
 */
public abstract class BaseDownloadAdapter<T  extends  RealmModel,S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the single placeholder row shown when the collection is null, invalid or empty.
     * getDataItemType must never return 3000, or real rows would be built as placeholders.
     */
    protected static final int FOOTER_VIEW_TYPE = 3000;
    /**
     * Read by dispatchItemClick; protected so subclasses can also reach it when wiring their own
     * views.
     */
    protected HeaderFooterAdapter.OnViewClickListener<T> itemClickListener;
    /**
     * May be null, which shows the placeholder row; replaced only through updateData.
     */
    private OrderedRealmCollection<T> collection;
    /**
     * When false, changeListener stays null and is never registered, so Realm changes reach the
     * list only through updateData or the setters that notify.
     */
    private final boolean automaticUpdate;
    /**
     * Created once, so removal can pass the very instance that was added.
     */
    private final OrderedRealmCollectionChangeListener changeListener;
    private final boolean refreshOnAttach;
    /**
     * Placeholder view, either supplied by setHeaderView or created lazily as an EmptyStateView on
     * the first placeholder row.
     */
    private View footerView;

    public interface OnItemClickListener<D> {
        void onViewClick(View view, D model, int position);
    }

    public OrderedRealmCollection<T> getCollection() {
        return collection;
    }

    private OrderedRealmCollectionChangeListener createChangeListener() {
        return (data, changeSet) -> {
            BaseDownloadAdapter.this.onRealmChanged(data,changeSet);
        };
    }

    /**
     * The change set is ignored and every row is rebound, so there are no per-item animations.
     */
    private void onRealmChanged(Object data, OrderedCollectionChangeSet changeSet) {
        notifyDataSetChanged();
    }

    /**
     * Same as the three-argument form with updateOnAttach set to true.
     */
    public BaseDownloadAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this(data, autoUpdate, true);
    }

    public BaseDownloadAdapter(OrderedRealmCollection<T> data, boolean autoUpdate, boolean
            updateOnAttach) {
        // A null collection passes and simply shows the placeholder; only an unmanaged one is
        // rejected.
        if (data != null && !data.isManaged()) {
            throw new IllegalStateException("Only use this adapter with managed RealmCollection, " +
                    "" +
                    "for un-managed lists you can just use the BaseRecyclerViewAdapter");
        }
        this.collection = data;
        this.automaticUpdate = autoUpdate;
        this.changeListener = automaticUpdate ? createChangeListener() : null;
        this.refreshOnAttach = updateOnAttach;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // An invalid collection is skipped, so no listener is added to it.
        if (automaticUpdate && isCollectionValid()) {
            addChangeListener(collection);
        }
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // If the collection became invalid after attach, the removal is skipped as well.
        if (automaticUpdate && isCollectionValid()) {
            removeChangeListener(collection);
        }
    }

    @Override
    public int getItemCount() {
        // Must match the condition in getItemViewType, e.g. an empty RealmResults gives a count of
        // 1 and position 0 gets type 3000.
        if (collection == null || !isCollectionValid() || collection.size() <= 0) {
            return 1;
        }
        return collection.size();
    }

    public T getItem(int position) {
        // Returns null for the placeholder row; the position is not bounds-checked here, so
        // callers must pass one below the collection size.
        if (!isCollectionValid() || collection.size() <= 0) {
            return null;
        }
        return (T) collection.get(position);
    }

    public T getDataItem(int position) {
        return getItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder starts as an empty FrameLayout and the placeholder view is inserted on bind,
        // so a view set later through setHeaderView still appears.
        if (viewType == FOOTER_VIEW_TYPE) {
            if (footerView == null) {
                footerView = new EmptyStateView(parent).getView();
            }
            return new HeaderViewHolder(new FrameLayout(parent.getContext()));
        }
        return onCreateDataViewHolder(parent,viewType);
    }
    public abstract S onCreateDataViewHolder(ViewGroup parent, int viewType);


    /**
     * Final so the placeholder check cannot be bypassed. Subclasses choose row types through
     * getDataItemType, and an exception there falls back to type 0.
     */
    @Override
    public final int getItemViewType(int position) {
        // This condition must stay in line with getItemCount, or the placeholder type and the row
        // count disagree.
        if (collection == null || !isCollectionValid() || collection.size() <= 0) {
            return FOOTER_VIEW_TYPE;
        }
        // A subclass that throws gets type 0 rows rather than a crash.
        try {
            return getDataItemType(position);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Override to return several row types; it is only called with a position inside a non-empty
     * valid collection.
     */
    public int getDataItemType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder is not an S; it only shows the current placeholder view.
        // Returning here keeps it out of onBindDataViewHolder.
        if (holder instanceof HeaderViewHolder) {
            ViewGroup container = (ViewGroup) holder.itemView;
            // Moving is skipped when the container already holds the view, so rebinding the same
            // holder does no work. Otherwise the view is first detached from its old parent,
            // because Android rejects adding a view that already has one.
            if (footerView != null && container.getChildAt(0) != footerView) {
                if (footerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                // Read before addView, which fills in default params when the view has none, so
                // this still tells a view without params apart.
                ViewGroup.LayoutParams params = footerView.getLayoutParams();
                container.removeAllViews();
                container.addView(footerView);
                // The row takes the placeholder's size, e.g. the whole list for a MATCH_PARENT one.
                if (params != null) {
                    container.setLayoutParams(new RecyclerView.LayoutParams(params.width, params.height));
                }
            }
            ((HeaderViewHolder) holder).setFullSpan();
            return;
        }
        // Unchecked cast: onCreateDataViewHolder must return an S for every type other than 3000.
        onBindDataViewHolder((S)holder,position);
    }

    public abstract void onBindDataViewHolder(S holder,int position);

    /**
     * Returns the live collection, which may be null or invalid.
     */
    public OrderedRealmCollection<T> getData() {
        return collection;
    }

    public OrderedRealmCollection<T> getItems() {
        return getData();
    }

    /**
     * The listener is swapped before the field is replaced because isCollectionValid reads the
     * field, which at this point must still be the old collection. A collection that is neither
     * RealmResults nor RealmList throws here, before the field changes.
     */
    public void updateData(OrderedRealmCollection<T> data) {
        if (automaticUpdate) {
            if (isCollectionValid()) {
                removeChangeListener(collection);
            }
            if (data != null) {
                addChangeListener(data);
            }
        }
        this.collection = data;
        notifyDataSetChanged();
    }

    protected static class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View view) {
            super(view);
            setFullSpan();
        }

        /**
         * Has an effect only when the row's params are StaggeredGridLayoutManager params; under
         * any other layout manager it does nothing.
         */
        void setFullSpan() {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams staggeredGridLayoutParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                staggeredGridLayoutParams.setFullSpan(true);
            }
        }

        @Override
        public String toString() {
            return "V2     holderName = " + HeaderViewHolder.this.getClass().getSimpleName() +
                    "; holderView = " + HeaderViewHolder.this.itemView.getClass().getSimpleName() +
                    "; holderItemViewType = " + HeaderViewHolder.this.getItemViewType();
        }
    }

    /**
     * Only RealmResults and RealmList are accepted; any other collection type throws
     * IllegalArgumentException.
     */
    private void addChangeListener(OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            ((RealmResults) data).addChangeListener(changeListener);
        } else if (data instanceof RealmList) {
            ((RealmList) data).addChangeListener(changeListener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    /**
     * Passes the same changeListener instance that addChangeListener added.
     */
    private void removeChangeListener(OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            ((RealmResults) data).removeChangeListener(changeListener);
        } else if (data instanceof RealmList) {
            ((RealmList) data).removeChangeListener(changeListener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    private boolean isCollectionValid() {
        OrderedRealmCollection<T> realmCollection = collection;
        return realmCollection != null && realmCollection.isValid();
    }


    /**
     * Sets the view that is shown in place of the list while the collection is empty.
     *
     * @param footer the view to show when there is no data.
     */
    public void setHeaderView(View footer) {
        // Only stores the view; the rebind triggered here places it into the placeholder
        // container.
        footerView = footer;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(HeaderFooterAdapter.OnViewClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setClickListener(HeaderFooterAdapter.OnViewClickListener<T> itemClickListener) {
        setOnItemClickListener(itemClickListener);
    }

    public void setEmptyView(View emptyView) {
        setHeaderView(emptyView);
    }

    /**
     * Sets the placeholder view exactly as setEmptyView does.
     */
    public void getAnimators(View emptyView) {
        setHeaderView(emptyView);
    }

    public void notifyItemClick(View view, RecyclerView.ViewHolder holder) {
        dispatchItemClick(view, holder);
    }


    /**
     * For the placeholder row getItem returns null, so the listener receives a null model. A
     * holder with no adapter position (-1) reaches collection.get(-1); that exception, like any
     * thrown by the listener, is caught and only printed.
     */
    public void dispatchItemClick(View view, RecyclerView.ViewHolder holder) {
        try {
            if (itemClickListener != null) {
                itemClickListener.onViewClick(view, this.getItem(holder.getAdapterPosition()),holder.getAdapterPosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
