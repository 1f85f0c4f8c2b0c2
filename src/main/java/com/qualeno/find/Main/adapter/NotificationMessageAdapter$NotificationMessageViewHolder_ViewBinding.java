/*
 * Connects a NotificationMessageViewHolder's three TextView fields to the views with matching ids
 * inside its item view, and disconnects them again. The constructor looks up each view and assigns
 * it to the holder. unbind drops the stored target before nulling the same fields, so only the
 * first unbind call clears anything.
 */
package com.qualeno.find.Main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.find.AppResources.IdRes;

public class NotificationMessageAdapter$NotificationMessageViewHolder_ViewBinding implements Unbinder {
    private NotificationMessageAdapter.NotificationMessageViewHolder target;

    @UiThread
    public NotificationMessageAdapter$NotificationMessageViewHolder_ViewBinding(NotificationMessageAdapter.NotificationMessageViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds the view by id and checks its class, so construction
        // fails unless source holds all three ids as TextViews.
        target.timeTv = Utils.findRequiredViewAsType(source, IdRes.timeTv, "field 'timeTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, IdRes.titleTv, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, IdRes.contentTv, "field 'contentTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationMessageAdapter.NotificationMessageViewHolder target = this.target;
        // A null target here means unbind already ran, so a repeated call throws instead of
        // silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeTv = null;
        target.titleTv = null;
        target.contentTv = null;
    }
}
