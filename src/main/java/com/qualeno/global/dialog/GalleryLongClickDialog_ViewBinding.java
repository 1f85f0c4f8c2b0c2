/*
 * Binding for GalleryLongClickDialog: the constructor finds the share, save and cancel TextViews
 * in the inflated view and assigns them to the dialog's fields, throwing if an id is missing or
 * has another type; unbind clears them again.
 */
package com.qualeno.global.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.R;

public class GalleryLongClickDialog_ViewBinding implements Unbinder {
    private GalleryLongClickDialog target;

    public GalleryLongClickDialog_ViewBinding(GalleryLongClickDialog target, View source) {
        this.target = target;

        target.shareTv = Utils.findRequiredViewAsType(source, R.id.shareTv, "field 'shareTv'", TextView.class);
        target.savePhotoTv = Utils.findRequiredViewAsType(source, R.id.savePhotoTv, "field 'savePhotoTv'", TextView.class);
        target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GalleryLongClickDialog target = this.target;
        // Clearing target first makes a second unbind fail instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareTv = null;
        target.savePhotoTv = null;
        target.cancelTv = null;
    }
}
