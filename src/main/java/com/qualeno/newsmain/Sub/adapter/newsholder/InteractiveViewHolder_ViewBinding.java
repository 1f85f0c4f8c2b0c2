/*
 * Connects the five view fields of InteractiveViewHolder to their views and sets them all to null
 * on unbind.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.widget.ImageListView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;

public class InteractiveViewHolder_ViewBinding implements Unbinder {
    private InteractiveViewHolder target;

    public InteractiveViewHolder_ViewBinding(InteractiveViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing or has the wrong type, so a layout without any
        // of these views fails at construction.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
        target.updateTv = Utils.findRequiredViewAsType(source, R.id.updateTv, "field 'updateTv'", TextView.class);
        target.partNumTv = Utils.findRequiredViewAsType(source, R.id.partNumTv, "field 'partNumTv'", TextView.class);
        target.imageList = Utils.findRequiredViewAsType(source, R.id.imageList, "field 'imageList'", ImageListView.class);
    }

    @Override
    public void unbind() {
        InteractiveViewHolder target = this.target;
        // A second unbind throws, because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the fields drops the holder's references to its views.
        target.titleTv = null;
        target.imageIv = null;
        target.updateTv = null;
        target.partNumTv = null;
        target.imageList = null;
    }
}
