/*
 * Looks up the holder's number and keyword TextViews under the source view and assigns them to its
 * fields; unbind sets both fields back to null.
 */
package com.qualeno.search.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.search.R;

/**
 * ViewBinding
 */
public class HotSearchViewHolder_ViewBinding implements Unbinder {
    private HotSearchViewHolder target;

    public HotSearchViewHolder_ViewBinding(HotSearchViewHolder target, View source) {
        this.target = target;

        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
        target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", TextView.class);
    }

    @Override
    public void unbind() {
        HotSearchViewHolder target = this.target;
        // target is nulled below, so a second unbind call on the same binding throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.number = null;
        target.keyword = null;
    }
}
