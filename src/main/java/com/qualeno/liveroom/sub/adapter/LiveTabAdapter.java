/*
 * Feeds a mixed list of live entries and ad entries into a header/footer recycler adapter.
 * getItemType tags ad entities as type 1 and every other item, null included, as type 0.
 * createItemViewHolder builds a LiveTabViewHolder for type 0 and an AdTabViewHolder for any other
 * type. Both holder types share the host passed to the constructor.
 */
package com.qualeno.liveroom.sub.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.liveroom.sub.LiveVideoHost;

public class LiveTabAdapter extends HeaderFooterAdapter<Object, BaseRecycleViewHolder> {

    private LiveVideoHost presenter;

    public LiveTabAdapter(LiveVideoHost presenter) {
        setLoadMoreFinished(true);
        this.presenter = presenter;
    }

    @Override
    public int getItemType(int position) {

        // The cast assumes every raw item implements Parcelable; any other item throws
        // ClassCastException here.
        Parcelable item = (Parcelable) getRawItem(position);
        if (item == null) {
            return 0;
        }
        if (item instanceof IvankaAdEntity) {
            return 1;
        }
        return 0;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, int position) {
        holder.bind(getRawItem(position));

    }

    @Override
    public BaseRecycleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0)
            return new LiveTabViewHolder(parent.getContext(), presenter);
        else return new AdTabViewHolder(parent.getContext(), presenter);
    }
}
