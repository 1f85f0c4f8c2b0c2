/*
 * Finds three views in the fragment's root by id, assigns them to LiveFragment's fields, and nulls
 * the same fields on unbind. A target that has already been cleared makes a second unbind throw
 * IllegalStateException.
 */
package com.qualeno.live.subview.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.live.R;
import com.qualeno.live.subview.widget.LiveHeaderView;

public class LiveFragment_ViewBinding implements Unbinder {
    private LiveFragment target;


    /**
     * findRequiredViewAsType throws if a view is missing or of another type, so the layout must
     * contain all three ids.
     */
    public LiveFragment_ViewBinding(LiveFragment target, View source) {
        this.target = target;
        target.newsCountTv = Utils.findRequiredViewAsType(source, R.id.newsCountTv, "field 'newsCountTv'", TextView.class);
        target.newsCountLayout = Utils.findRequiredViewAsType(source, R.id.newsCountLayout, "field 'newsCountLayout'", RelativeLayout.class);
        target.dateHeaderView = Utils.findRequiredViewAsType(source, R.id.vvvvvv, "field 'vvvvvv'", LiveHeaderView.class);
    }

    @Override
    public void unbind() {
        LiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the guard above rejects any later call.
        this.target = null;


        target.newsCountTv = null;
        target.newsCountLayout = null;
        target.dateHeaderView = null;
    }
}
