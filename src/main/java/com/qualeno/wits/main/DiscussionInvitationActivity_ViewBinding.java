/*
 * Looks up the cancel view under source, makes a click on it call the activity's cancel(), and in
 * unbind removes that listener and drops the view. unbind may run only once.
 */
package com.qualeno.wits.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.wits.R;

/**
 * Binds the cancel button of DiscussionInvitationActivity (@OnClick) to its cancel().
 */
public class DiscussionInvitationActivity_ViewBinding implements Unbinder {
    private DiscussionInvitationActivity target;
    private View cancelView;

    public DiscussionInvitationActivity_ViewBinding(final DiscussionInvitationActivity target, View source) {
        this.target = target;
        cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        // The lambda captures target itself, so nulling the field in unbind does not stop it;
        // removing the listener does.
        cancelView.setOnClickListener(v -> target.cancel());
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
