/*
 * A ButterKnife binding class that assigns the holder's recyclerView from the source view and
 * clears it again on unbind.
 */
package com.qualeno.follow.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.follow.R;

public class ColumnRecyclerViewHolder_ViewBinding implements Unbinder {
    private ColumnRecyclerViewHolder target;

    public ColumnRecyclerViewHolder_ViewBinding(ColumnRecyclerViewHolder target, View source) {
        this.target = target;
        // This lookup throws if the source has no view with this id or the view is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ColumnRecyclerViewHolder target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
