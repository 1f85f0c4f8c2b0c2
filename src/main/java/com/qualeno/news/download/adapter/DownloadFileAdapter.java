/*
 * Shows downloaded audio and video files from two Realm queries merged into one list, with a
 * single empty-state header row when there is nothing to show. The constructor loads the
 * downloaded topics and then the descending topic query into the caller's ObservableList. While
 * the adapter is attached to a RecyclerView, a change in either query rebuilds that list in the
 * same order and refreshes every row. In edit mode, rows use EditAudioVideoViewHolder, whose
 * checkbox mirrors selectedKeys, and row clicks reach itemClickListener with the item and its
 * position.
 */
package com.qualeno.news.download.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter.OnViewClickListener;
import com.qualeno.baseui.customView.EmptyStateView;
import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.global.preferences.ObservableList;
import com.qualeno.news.download.DownloadRealmManager;
import com.qualeno.news.download.holder.AudioVideoViewHolder;
import com.qualeno.news.download.holder.EditAudioVideoViewHolder;
import com.qualeno.news.download.model.DownloadFileQuery;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

@SuppressWarnings("unchecked")
public class DownloadFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the empty-state header, distinct from 0, the type every data row gets.
     */
    protected static final int HEADER_VIEW_TYPE = 3000;
    OrderedRealmCollection<DownloadFileRealmEntity> fileCollection;
    OrderedRealmCollection<DownloadFileRealmEntity> premiumCollection;

    private View headerView;
    ObservableList<DownloadFileRealmEntity> items;
    private OrderedRealmCollectionChangeListener fileListener;
    private OrderedRealmCollectionChangeListener premiumListener;

    boolean editMode;
    /**
     * Selection keyed by download URL, then a comma, then the topic id; it is created only in edit
     * mode and stays null otherwise.
     */
    public ObservableList<String> selectedKeys;
    protected OnViewClickListener<DownloadFileRealmEntity> itemClickListener;

    public DownloadFileAdapter(ObservableList<DownloadFileRealmEntity> items, final boolean editMode) {
        fileCollection = DownloadFileQuery.getInstance().queryDownloadedTopics(DownloadRealmManager.getInstance().getRealm());
        premiumCollection = DownloadFileQuery.getInstance().queryTopicsDescending(DownloadRealmManager.getInstance().getRealm());
        this.editMode = editMode;
        this.items = items;
        // Clearing first drops whatever the caller's list held, so the rows are exactly the
        // downloaded files followed by the premium topics.
        this.items.clear();
        this.items.addAll(fileCollection);
        this.items.addAll(premiumCollection);
        if (editMode)
            selectedKeys = new ObservableList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW_TYPE) {
            // The header view is built once and reused by every header holder, unless
            // setHeaderView has supplied one.
            if (headerView == null)
                headerView = new EmptyStateView(parent).getView();
            return new BaseDownloadAdapter.HeaderViewHolder(headerView);
        }
        // Only edit mode creates EditAudioVideoViewHolder, and that keeps selectedKeys non-null
        // wherever onBindViewHolder reads it.
        if (editMode)
            return new EditAudioVideoViewHolder(parent.getContext());
        return new AudioVideoViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseRecycleViewHolder) {
            ((BaseRecycleViewHolder) holder).bind(getItem(position));
        }
        if (holder instanceof EditAudioVideoViewHolder) {
            DownloadFileRealmEntity entity = getItem(position);
            // For example, URL a.mp3 with topic id 7 gives the key a.mp3,7, and with no topic id
            // it gives a.mp3, followed by nothing.
            String key = entity.getDownloadUrl() + "," + (entity.getTopicId() == null ? "" : entity.getTopicId());
            ((EditAudioVideoViewHolder) holder).getCheckBox().setChecked(selectedKeys.contains(key));
            holder.itemView.setOnClickListener(v -> onRowClick(holder, v));
        }
    }

    private void onRowClick(RecyclerView.ViewHolder holder, View view) {
        notifyItemClick(view, holder);
    }

    @Override
    public int getItemCount() {
        // Returns 1 rather than 0 when the list is empty or either query is no longer valid, so
        // that the single header row can show the empty state.
        if (items != null && isCollectionValid(premiumCollection) && isCollectionValid(fileCollection) && items.size() > 0) {
            return items.size();
        }
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Must agree with getItemCount: rows get type 0 only under the same conditions that make
        // the count equal items.size().
        if (items != null && isCollectionValid(fileCollection) && isCollectionValid(premiumCollection) && items.size() > 0)
            return 0;
        return HEADER_VIEW_TYPE;
    }

    public DownloadFileRealmEntity getItem(int position) {
        // Returns null while the header is showing, so callers must accept a null item.
        if (isCollectionValid(fileCollection) && isCollectionValid(premiumCollection) && items.size() > 0)
            return items.get(position);
        return null;
    }

    private OrderedRealmCollectionChangeListener createFileListener() {
        return (collection, changeSet) -> onFileCollectionChanged(collection, changeSet);
    }

    /**
     * The change set is ignored: both queries are copied again in their fixed order and every row
     * is refreshed.
     */
    private void onFileCollectionChanged(Object collection, OrderedCollectionChangeSet changeSet) {
        items.clear();
        items.addAll(fileCollection);
        items.addAll(premiumCollection);
        notifyDataSetChanged();
    }

    private OrderedRealmCollectionChangeListener createPremiumListener() {
        return (collection, changeSet) -> onTopicCollectionChanged(collection, changeSet);
    }

    private void onTopicCollectionChanged(Object collection, OrderedCollectionChangeSet changeSet) {
        items.clear();
        items.addAll(fileCollection);
        items.addAll(premiumCollection);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Listeners exist only while the adapter is attached, and a query that is already invalid
        // gets none.
        if (isCollectionValid(fileCollection)) {
            fileListener = createFileListener();
            addListener(fileCollection, fileListener);
        }
        if (isCollectionValid(premiumCollection)) {
            premiumListener = createPremiumListener();
            addListener(premiumCollection, premiumListener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Removing the listeners on detach stops change callbacks from reaching an adapter that is
        // no longer shown.
        if (isCollectionValid(fileCollection)) {
            removeListener(fileCollection, fileListener);
        }
        if (isCollectionValid(premiumCollection)) {
            removeListener(premiumCollection, premiumListener);
        }
    }

    private void addListener(OrderedRealmCollection<DownloadFileRealmEntity> collection, OrderedRealmCollectionChangeListener listener) {
        // Only RealmResults and RealmList take change listeners here; any other
        // OrderedRealmCollection is rejected with IllegalArgumentException.
        if (collection instanceof RealmResults) {
            ((RealmResults) collection).addChangeListener(listener);
        } else if (collection instanceof RealmList) {
            ((RealmList) collection).addChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + collection.getClass());
        }
    }

    private void removeListener(OrderedRealmCollection<DownloadFileRealmEntity> collection, OrderedRealmCollectionChangeListener listener) {
        if (collection instanceof RealmResults) {
            ((RealmResults) collection).removeChangeListener(listener);
        } else if (collection instanceof RealmList) {
            ((RealmList) collection).removeChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + collection.getClass());
        }
    }

    private boolean isCollectionValid(OrderedRealmCollection<DownloadFileRealmEntity> collection) {
        // A Realm collection stops being valid once its Realm is closed, and such a collection is
        // treated like an empty one.
        return collection != null && collection.isValid();
    }

    public void setHeaderView(View headerView) {
        // The new view is used by header holders created afterwards, and all rows are refreshed.
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    /**
     * interface used for callback on item view (row) click.
     *
     * @param <D> the item data type.
     */
    public interface ViewClickListener<D> {
        /**
         * called when an item view is clicked.
         *
         * @param view     the clicked view (item row layout)
         * @param data     the item data.
         * @param position the adapter item position.
         */
        void onViewClick(View view, D data, int position);
    }

    public void setItemClickListener(OnViewClickListener<DownloadFileRealmEntity> listener) {
        itemClickListener = listener;
    }


    /**
     * Raw-typed alias that forwards to setItemClickListener.
     */
    public void setClickListener(OnViewClickListener listener) {
        setItemClickListener(listener);
    }

    public void notifyItemClick(View view, RecyclerView.ViewHolder viewHolder) {
        // getAdapterPosition can be -1 once the holder has left the adapter; any exception from
        // the item lookup or from the listener is caught and printed here.
        try {
            if (itemClickListener != null) {
                itemClickListener.onViewClick(view, getItem(viewHolder.getAdapterPosition()), viewHolder.getAdapterPosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
