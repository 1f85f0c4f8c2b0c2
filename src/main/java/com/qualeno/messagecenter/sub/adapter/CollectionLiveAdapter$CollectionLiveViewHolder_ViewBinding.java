/*
 * Connects the six annotated fields of a CollectionLiveViewHolder to views in the layout it is
 * bound against, and releases them later. ButterKnife.bind finds this class by the holder's binary
 * class name plus _ViewBinding and calls the constructor. unbind reverses that work once.
 */
package com.qualeno.messagecenter.sub.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.ClickCustomTextView;
import com.qualeno.messagecenter.R;

public class CollectionLiveAdapter$CollectionLiveViewHolder_ViewBinding implements Unbinder {
    private CollectionLiveAdapter.CollectionLiveViewHolder target;

    public CollectionLiveAdapter$CollectionLiveViewHolder_ViewBinding(CollectionLiveAdapter.CollectionLiveViewHolder target, View source) {
        this.target = target;

        // Each lookup finds the view by id inside source and casts it to the given type. A missing
        // view or a view of another type throws, and the quoted field name goes into that error
        // message.
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TextView.class);
        target.vipLock = Utils.findRequiredViewAsType(source, R.id.vipLock, "field 'vipLock'", IconView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.live_reading = Utils.findRequiredViewAsType(source, R.id.live_reading, "field 'live_reading'", ClickCustomTextView.class);
    }

    @Override
    public void unbind() {
        CollectionLiveAdapter.CollectionLiveViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes a second unbind fail with the exception
        // above instead of passing quietly.
        this.target = null;

        target.timeTv = null;
        target.contentTv = null;
        target.tagView = null;
        target.vipLock = null;
        target.recyclerView = null;
        target.live_reading = null;
    }
}
