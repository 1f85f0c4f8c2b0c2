/*
 * Connects MiddleDiscussionViewHolder to its title view. The constructor finds titleTv in the
 * source view and assigns it to the holder, and fails if the view is absent or of another type.
 * unbind clears that field, and a second unbind throws IllegalStateException.
 */
package com.qualeno.newsdetail.Sub.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.newsdetail.R;

public class MiddleDiscussionViewHolder_ViewBinding implements Unbinder {
    private MiddleDiscussionViewHolder target;

    public MiddleDiscussionViewHolder_ViewBinding(MiddleDiscussionViewHolder target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'",
                IconView.class);
    }

    @Override
    public void unbind() {
        MiddleDiscussionViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
    }
}
