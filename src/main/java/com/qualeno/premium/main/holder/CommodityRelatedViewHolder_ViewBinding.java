/*
 * Assigns the recycleView field of a CommodityRelatedViewHolder from its item view and clears it
 * on unbind. The lookup is required, so a layout without that id fails when the binding is built.
 */
package com.qualeno.premium.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.premium.ResourceIds;

public class CommodityRelatedViewHolder_ViewBinding implements Unbinder {
    private CommodityRelatedViewHolder target;


    @UiThread
    public CommodityRelatedViewHolder_ViewBinding(CommodityRelatedViewHolder target, View source) {
        this.target = target;
        target.recycleView = Utils.findRequiredViewAsType(source, ResourceIds.id.recycleView, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityRelatedViewHolder target = this.target;
        // Unbinding twice throws, because the target reference is released after the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recycleView = null;
    }
}
