/*
 * Binds the header holder's date and week fields to the TextViews with those ids under the given
 * view, failing with the quoted field name if one is missing; unbind clears both fields and the
 * target.
 */
package com.qualeno.podcast.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.podcast.R;

public class OutDatePodcastHeadHolder_ViewBinding implements Unbinder {
    private OutDatePodcastHeadHolder target;

    public OutDatePodcastHeadHolder_ViewBinding(OutDatePodcastHeadHolder target, View source) {
        this.target = target;

        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", TextView.class);
    }

    @Override
    public void unbind() {
        OutDatePodcastHeadHolder target = this.target;
        // A second unbind throws, since the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.date = null;
        target.week = null;
    }
}
