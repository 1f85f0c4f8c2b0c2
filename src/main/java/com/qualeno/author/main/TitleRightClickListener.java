/*
 * Builds a new actions dialog on each tap, wires its delete and blacklist items to their
 * listeners, and shows it through the activity's fragment manager.
 */
package com.qualeno.author.main;

import android.view.View;

import com.qualeno.author.main.view.BlacklistConfirmDialog;

/**
 * The title bar's button opens the conversation's actions: the blacklist and deleting the
 * conversation.
 */
class TitleRightClickListener implements View.OnClickListener {

    private final AuthorPrivateMessageActivity activity;

    TitleRightClickListener(AuthorPrivateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BlacklistConfirmDialog dialog = new BlacklistConfirmDialog();
        dialog.setConfirmListener(new ConfirmListener(activity, dialog));
        // Must be set before show, since the dialog reads it when it builds the blacklist item's
        // text.
        dialog.setBlacklisted(activity.blacklisted);
        dialog.setBlacklistListener(new BlacklistListener(activity, dialog, activity.nid, activity.blacklisted));
        dialog.show(activity.getSupportFragmentManager(), "");
    }
}
