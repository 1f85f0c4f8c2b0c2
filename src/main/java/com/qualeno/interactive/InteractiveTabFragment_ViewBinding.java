/*
 * Looks up the fragment's category strip by id when constructed and clears that field on unbind.
 * The lookup fails if the view is missing or is not a RecyclerView, and calling unbind a second
 * time throws.
 */
package com.qualeno.interactive;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InteractiveTabFragment_ViewBinding implements Unbinder {
    private InteractiveTabFragment target;

    public InteractiveTabFragment_ViewBinding(InteractiveTabFragment target, View source) {
        this.target = target;

        target.categoryRv = Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'categoryRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InteractiveTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryRv = null;
    }
}
