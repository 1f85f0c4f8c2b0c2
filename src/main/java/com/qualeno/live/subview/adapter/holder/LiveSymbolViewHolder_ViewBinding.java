/*
 * Assigns LiveSymbolViewHolder's single IconView field from the source view and clears it in
 * unbind; the lookup throws if auto_fit_view is missing or is not an IconView, and a second unbind
 * call throws.
 */
package com.qualeno.live.subview.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.live.R;

public class LiveSymbolViewHolder_ViewBinding implements Unbinder {
    private LiveSymbolViewHolder target;

    public LiveSymbolViewHolder_ViewBinding(LiveSymbolViewHolder target, View source) {
        this.target = target;

        target.autoFitIconView = Utils.findRequiredViewAsType(source, R.id.auto_fit_view, "field 'autoFitIconView'", IconView.class);
    }

    @Override
    public void unbind() {
        LiveSymbolViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoFitIconView = null;
    }
}
