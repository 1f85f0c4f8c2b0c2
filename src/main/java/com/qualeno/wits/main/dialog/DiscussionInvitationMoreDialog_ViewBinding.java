/*
 * Finds the rllEmail, rllSms and tvCancel views of a DiscussionInvitationMoreDialog by id in a
 * source view and stores them in the dialog's fields; unbind clears all three fields and the
 * binding's link to the dialog.
 */
package com.qualeno.wits.main.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.wits.R;

/**
 * Binds the views of DiscussionInvitationMoreDialog that it names with @BindView, from its root view.
 */
public class DiscussionInvitationMoreDialog_ViewBinding implements Unbinder {
    private DiscussionInvitationMoreDialog target;

    public DiscussionInvitationMoreDialog_ViewBinding(DiscussionInvitationMoreDialog target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, when the id is absent from source or the view has
        // another type, so construction stops rather than leaving a field null.
        target.rllEmail = Utils.findRequiredViewAsType(source, R.id.rll_email, "field 'rllEmail'", android.widget.RelativeLayout.class);
        target.rllSms = Utils.findRequiredViewAsType(source, R.id.rll_sms, "field 'rllSms'", android.widget.RelativeLayout.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        DiscussionInvitationMoreDialog target = this.target;
        // unbind works once; a second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is dropped before the fields, so afterwards it holds nothing
        // of the dialog.
        this.target = null;
        target.rllEmail = null;
        target.rllSms = null;
        target.tvCancel = null;
    }
}
