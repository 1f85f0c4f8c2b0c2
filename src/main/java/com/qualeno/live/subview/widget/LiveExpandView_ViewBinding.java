/*
 * Connects LiveExpandView's three annotated fields to views in its inflated layout by id, and
 * clears them again on unbind. This follows the ButterKnife binder contract that ButterKnife.bind
 * looks up at runtime.
 */
package com.qualeno.live.subview.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.expand.ExpandTextView;
import com.qualeno.live.R;

public class LiveExpandView_ViewBinding implements Unbinder {
    private LiveExpandView target;

    public LiveExpandView_ViewBinding(LiveExpandView target) {
        // The single-argument form looks the views up inside the target view itself.
        this(target, target);
    }

    public LiveExpandView_ViewBinding(LiveExpandView target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so a layout mismatch shows up at bind time rather than as a later null.
        target.expandContent = Utils.findRequiredViewAsType(source, R.id.expandContent, "field 'expandContent'", ExpandTextView.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'tagFlowLayout'", RecyclerView.class);
        target.imageRecycleView = Utils.findRequiredViewAsType(source, R.id.imageRecycleView, "field 'imageRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveExpandView target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandContent = null;
        target.tagFlowLayout = null;
        target.imageRecycleView = null;
    }
}
