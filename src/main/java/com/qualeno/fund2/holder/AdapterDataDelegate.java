/*
 * Keeps a RecyclerView adapter in step with a list of fund entities. It holds a separate copy,
 * data, of what the adapter last showed, and turns each new entity list into either a full refresh
 * or fine-grained insert, remove, move and change notifications. Parcelable entities are copied by
 * writing them to a Parcel and rebuilding them through their Parcel constructor, so the copy holds
 * distinct objects from the source list. updateEntities, removeEntity and notifyDiff all lead to
 * dispatchDiffUpdates, which uses pendingUpdates to fold requests that arrive mid-dispatch into
 * further passes.
 */
package com.qualeno.fund2.holder;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.qualeno.baseui.adapter.ListDiffCallback;
import com.qualeno.baseui.adapter.ListDiffUtils;
import com.qualeno.fund2.adapter.FundMySelectAdapter;
import com.qualeno.fund2.model.FundRankItemEntity;
import com.qualeno.helper.utils.Logger;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class AdapterDataDelegate {
    private final String tag = "AdapterDataDelegate";
    private FundMySelectAdapter adapter;
    private List<Object> data;
    private List<FundRankItemEntity> entities;
    /**
     * Diff requests not yet finished; a value above one means a new request arrived while a
     * dispatch was running.
     */
    private int pendingUpdates;
    private boolean detectMoves = true;

    public AdapterDataDelegate(FundMySelectAdapter adapter) {
        this.adapter = adapter;
    }

    public void updateEntities(List<FundRankItemEntity> entities) {
        Logger.log(tag + "  notifyDataSetChanged: data.size() = " + (entities == null ? 0 : entities.size()));
        boolean diffUtils = false;
        // With either list null there is nothing to diff against, so the copy is rebuilt and the
        // adapter fully refreshed.
        if (this.entities == null || entities == null) {
            diffUtils = true;
            this.entities = entities;
            cloneEntities();
        } else {
            diffUtils = true;
            this.entities = entities;
            ListDiffCallback diffCallback = new ListDiffCallback(data, this.entities);
            // needsFullRefresh picks between rebuilding the copy with a full refresh and an
            // incremental diff against the old copy.
            diffUtils = ListDiffUtils.needsFullRefresh(diffCallback);
            if (diffUtils) {
                cloneEntities();
            }
        }
        if (diffUtils) {
            adapter.notifyDataSetChanged();
        } else {
            notifyDiff();
        }
    }

    public List<Object> getData() {
        return data;
    }

    //FundRankItemEntity要实现的是Parcelable
    private void cloneEntities() {
        try {
            // Only the first element is checked, so the list is treated as holding one kind of
            // entity. Any exception, such as a missing Parcel constructor, is printed and leaves
            // data holding the items copied so far.
            if (entities == null || entities.isEmpty()) {
                data = new ArrayList<>();
                return;
            }
            if (!(entities.get(0) instanceof Parcelable)) {
                data = new ArrayList<>();
                data.addAll(entities);
                return;
            }
            data = new ArrayList<>();

            for (FundRankItemEntity source : entities) {
                Parcelable p = source;
                Parcel parcel = Parcel.obtain();
                p.writeToParcel(parcel, 0);
                // Rewinding to position 0 lets the constructor read back the bytes just written,
                // producing a fresh object with the same content.
                parcel.setDataPosition(0);
                Class clazz = source.getClass();
                Constructor c = clazz.getDeclaredConstructor(Parcel.class);
                c.setAccessible(true);
                FundRankItemEntity target = (FundRankItemEntity) c.newInstance(parcel);
                data.add(target);

                parcel.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void insertItem(int position) {
        try {
            // Inserts at the index the diff reported, copying through a Parcel as cloneEntities
            // does, or adding the entity object itself when it is not Parcelable.
            if (entities.get(position) instanceof Parcelable) {
                Parcelable p = entities.get(position);

                Parcel parcel = Parcel.obtain();
                p.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);

                Class clazz = entities.get(position).getClass();
                Constructor c = clazz.getDeclaredConstructor(Parcel.class);
                c.setAccessible(true);
                FundRankItemEntity target = (FundRankItemEntity) c.newInstance(parcel);
                data.add(position, target);

                parcel.recycle();
            } else {
                data.add(position, entities.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用复制出的新对象替换该位置的旧对象
    private void replaceItem(int position) {
        try {
            // Only Parcelable entries are replaced; any other entry keeps its current object.
            if (entities.get(position) instanceof Parcelable) {
                Parcelable p = entities.get(position);

                Parcel parcel = Parcel.obtain();
                p.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);

                Class clazz = entities.get(position).getClass();
                Constructor c = clazz.getDeclaredConstructor(Parcel.class);
                c.setAccessible(true);
                FundRankItemEntity target = (FundRankItemEntity) c.newInstance(parcel);
                data.remove(position);
                data.add(position, target);
                parcel.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeItem(int position) {
        data.remove(position);
    }


    public void notifyDiff() {
        try {
            // pendingUpdates counts requests; only the first one starts a dispatch, and later ones
            // are handled by the loop at its end. With no copy yet and no dispatch running, nothing
            // is counted.
            if (pendingUpdates == 0 && data != null) {
                pendingUpdates++;
                dispatchDiffUpdates();
            } else if (pendingUpdates > 0) {//分发进行中时只累计次数，由dispatchDiffUpdates继续处理
                pendingUpdates++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Diffs the copy against the current entities and applies each reported step to the copy
     * before notifying the adapter, so the two stay aligned index by index. The pendingUpdates <=
     * 1 checks stop applying steps once a newer request has arrived. For example, if two requests
     * arrive during a pass, the count goes from 1 to 3, that pass and the next one at 2 skip their
     * steps, and the pass at 1 applies them.
     */
    private void dispatchDiffUpdates() {
        Logger.log(tag + "  diffUtils：" + pendingUpdates);
        // A null entity list is diffed as empty, so every item is removed from the copy.
        if (entities == null) entities = new ArrayList<>();
        DiffUtil.calculateDiff(new ListDiffCallback(data, entities), detectMoves).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                for (int i = 0; i < count && pendingUpdates <= 1; i++) {
                    insertItem(position + i);
                }
                if (pendingUpdates <= 1) {//在onInserted等执行的过程，可能会有新的通知进来
                    adapter.notifyItemRangeInserted(position, count);
                }
            }

            @Override
            public void onRemoved(int position, int count) {
                for (int i = 0; i < count && pendingUpdates <= 1; i++) {
                    // The same position is removed each time because every removal shifts the
                    // following items down into that slot.
                    removeItem(position);
                }
                if (pendingUpdates <= 1) {
                    adapter.notifyItemRangeRemoved(position, count);
                }
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                // A move shifts the single item in the copy, as the other callbacks edit it in place.
                if (pendingUpdates <= 1) {
                    data.add(toPosition, data.remove(fromPosition));
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    // Every row between the two ends is rebound, inclusive: a move from 5 to 2
                    // rebinds 4 rows starting at 2.
                    adapter.notifyItemRangeChanged(Math.min(fromPosition, toPosition), (Math.abs(toPosition - fromPosition)) + 1);
                }
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                for (int i = 0; i < count && pendingUpdates <= 1; i++) {
                    replaceItem(position + i);
                }

                if (pendingUpdates <= 1) {
                    adapter.notifyItemRangeChanged(position, count, payload);
                }
            }
        });
        Logger.log(tag+"  notifyCount --:" + pendingUpdates);
        pendingUpdates--;
        if (pendingUpdates > 0) {
            dispatchDiffUpdates();
        }
    }

    //处理移动之后的单个元素变化
    public void moveItem(int fromPosition, int toPosition) {
        // Rebuilds the whole copy from entities rather than shifting one item, then announces the
        // move and rebinds both ends.
        cloneEntities();
        adapter.notifyItemMoved(fromPosition, toPosition);
        adapter.notifyItemChanged(toPosition);
        adapter.notifyItemChanged(fromPosition);
    }


    public FundRankItemEntity getEntity(int positon) {
        // Out-of-range or negative positions return null instead of throwing.
        if (isNull() || entities.size() <= positon || positon < 0) return null;

        return entities.get(positon);
    }

    public boolean isNull() {
        return entities == null;
    }

    public boolean isEmpty() {
        // False when entities is null, so isNull is what tells a missing list apart from an empty
        // one.
        return entities != null && entities.isEmpty();
    }

    public int getItemCount() {
        return isNull() ? 0 : entities.size();
    }

    public List<FundRankItemEntity> getEntities() {
        return entities;
    }

    public void onDataMoved(int fromPosition, int toPosition) {
    }


    public void clear() {
        // After this, notifyDiff does nothing until updateEntities rebuilds data, since an idle
        // dispatch needs a non-null copy.
        this.data = null;
        this.entities = null;
    }

    public void removeEntity(FundRankItemEntity entity) {
        // Removes by equals from the live list, then diffs so the copy follows; entities must not
        // be null here.
        entities.remove(entity);
        notifyDiff();
    }

    public void setDetectMoves(boolean detectMoves) {
        this.detectMoves = detectMoves;
    }
}
