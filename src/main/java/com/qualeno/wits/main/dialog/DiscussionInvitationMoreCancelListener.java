/*
 * Click listener holding one DiscussionInvitationMoreDialog, which it dismisses on any click of
 * the view it is set on.
 */
package com.qualeno.wits.main.dialog;

import android.view.View;

/**
 * Closes the invitation's "more" sheet.
 */
class DiscussionInvitationMoreCancelListener implements View.OnClickListener {

    private final DiscussionInvitationMoreDialog dialog;

    DiscussionInvitationMoreCancelListener(DiscussionInvitationMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
