/*
 * Binds OperationRecommendDialog's three TextView fields by looking each one up by id in the
 * inflated view; unbind clears them again so the dialog no longer holds those views.
 */
package com.qualeno.newsmain.Sub.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.newsmain.R;

public class OperationRecommendDialog_ViewBinding implements Unbinder {
    private OperationRecommendDialog dialog;

    public OperationRecommendDialog_ViewBinding(OperationRecommendDialog target, View source) {
        this.dialog = target;
        // findRequiredViewAsType throws an exception naming the field if the view is missing or is
        // not a TextView.
        target.collectionTv = Utils.findRequiredViewAsType(source, R.id.collectionTv, "field 'collectionTv'", TextView.class);
        target.notInterestTv = Utils.findRequiredViewAsType(source, R.id.notInterestTv, "field 'notInterestTv'", TextView.class);
        target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OperationRecommendDialog target = this.dialog;
        // A second unbind throws, because the first one nulls this reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.dialog = null;
            target.collectionTv = null;
            target.notInterestTv = null;
            target.cancelTv = null;
        }
    }
}
