/*
 * Connects ADWholeViewHolder's imageIv field to its view and clears it again on unbind.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;

public class ADWholeViewHolder_ViewBinding implements Unbinder {
    private ADWholeViewHolder target;

    public ADWholeViewHolder_ViewBinding(ADWholeViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    }

    @Override
    public void unbind() {
        ADWholeViewHolder target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageIv = null;
    }
}
