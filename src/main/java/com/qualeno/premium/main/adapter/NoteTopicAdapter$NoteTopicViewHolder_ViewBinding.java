/*
 * Fills a NoteTopicViewHolder's fields with the views found under the row root it is given, and
 * unbind nulls them again. Only views are bound here, with no click listeners, so unbind has
 * nothing to detach. unbind throws IllegalStateException if the target was already cleared.
 */
package com.qualeno.premium.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.qualeno.premium.ResourceIds;

public class NoteTopicAdapter$NoteTopicViewHolder_ViewBinding implements Unbinder {
    private NoteTopicAdapter.NoteTopicViewHolder target;

    /**
     * There is no single-argument constructor; the caller passes the row's root view as source.
     */
    @UiThread
    public NoteTopicAdapter$NoteTopicViewHolder_ViewBinding(NoteTopicAdapter.NoteTopicViewHolder target, View source) {
        this.target = target;
        // A missing id, or a view of the wrong type in a typed lookup, fails binding with an
        // exception that names the field.
        target.noteCard = Utils.findRequiredViewAsType(source, ResourceIds.Id.noteCard, "field 'noteCard'", CardView.class);
        target.noteTime = Utils.findRequiredViewAsType(source, ResourceIds.Id.noteTime, "field 'noteTime'", TextView.class);
        target.noteArticleTitle = Utils.findRequiredViewAsType(source, ResourceIds.Id.noteArticleTitle, "field 'noteArticleTitle'", TextView.class);
        target.noteContent = Utils.findRequiredViewAsType(source, ResourceIds.Id.noteContent, "field 'noteContent'", TextView.class);
        target.noteSelected = Utils.findRequiredViewAsType(source, ResourceIds.Id.noteSelected, "field 'noteSelected'", ImageView.class);
        // smContentView and smMenuViewRight are plain Views, so they are looked up without a cast;
        // the adapter attaches their click listeners.
        target.smContentView = Utils.findRequiredView(source, ResourceIds.Id.smContentView, "field 'smContentView'");
        target.smMenuViewRight = Utils.findRequiredView(source, ResourceIds.Id.smMenuViewRight, "field 'smMenuViewRight'");
        target.horizontalMenuLayout = Utils.findRequiredViewAsType(source, ResourceIds.Id.horizontalMenuLayout, "field 'horizontalMenuLayout'", SwipeHorizontalMenuLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoteTopicAdapter.NoteTopicViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind hits the check above.
        this.target = null;
        target.noteCard = null;
        target.noteTime = null;
        target.noteArticleTitle = null;
        target.noteContent = null;
        target.noteSelected = null;
        target.smContentView = null;
        target.smMenuViewRight = null;
        target.horizontalMenuLayout = null;
    }
}
