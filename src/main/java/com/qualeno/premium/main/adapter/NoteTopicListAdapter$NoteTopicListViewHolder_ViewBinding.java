/*
 * Binds a NoteTopicListViewHolder's image, name and note-count views from the row root it is
 * given, and unbind nulls those three fields again. unbind throws IllegalStateException if it is
 * called after the bindings were cleared.
 */
package com.qualeno.premium.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.ResourceIds;

public class NoteTopicListAdapter$NoteTopicListViewHolder_ViewBinding implements Unbinder {
    private NoteTopicListAdapter.NoteTopicListViewHolder target;

    @UiThread
    public NoteTopicListAdapter$NoteTopicListViewHolder_ViewBinding(NoteTopicListAdapter.NoteTopicListViewHolder target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type.
        target.premiumImg = Utils.findRequiredViewAsType(source, ResourceIds.Id.premiumImg, "field 'premiumImg'", WscnImageView.class);
        target.premiumName = Utils.findRequiredViewAsType(source, ResourceIds.Id.premiumName, "field 'premiumName'", TextView.class);
        target.noteNum = Utils.findRequiredViewAsType(source, ResourceIds.Id.noteNum, "field 'noteNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoteTopicListAdapter.NoteTopicListViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any repeated unbind fail at the check above.
        this.target = null;
        target.premiumImg = null;
        target.premiumName = null;
        target.noteNum = null;
    }
}
