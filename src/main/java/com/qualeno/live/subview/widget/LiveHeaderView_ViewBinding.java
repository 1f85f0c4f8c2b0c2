/*
 * Binds LiveHeaderView's time label and filter-toggle fields to views by id and clears them on
 * unbind, using the ButterKnife binder contract.
 */
package com.qualeno.live.subview.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.live.R;

public class LiveHeaderView_ViewBinding implements Unbinder {
    private LiveHeaderView target;

    public LiveHeaderView_ViewBinding(LiveHeaderView target) {
        this(target, target);
    }

    public LiveHeaderView_ViewBinding(LiveHeaderView target, View source) {
        this.target = target;

        // Each lookup throws at bind time, naming the field, if the view is missing or has a
        // different type.
        target.showTime = Utils.findRequiredViewAsType(source, R.id.showTime, "field 'showTime'", TextView.class);
        target.filterImportance = Utils.findRequiredViewAsType(source, R.id.filterImportance, "field 'filterImportance'", IconView.class);
    }

    @Override
    public void unbind() {
        LiveHeaderView target = this.target;
        // Unbinding twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.showTime = null;
        target.filterImportance = null;
    }
}
