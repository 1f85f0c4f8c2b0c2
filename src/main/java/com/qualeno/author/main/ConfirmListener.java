/*
 * Runs when the delete item is picked: it closes the actions dialog and, on the confirmation's
 * positive button, has a new presenter bound to the activity delete the conversation.
 */
package com.qualeno.author.main;

import android.view.View;

import com.qualeno.author.main.presenter.PrivateMessagePresenter;
import com.qualeno.author.main.view.BlacklistConfirmDialog;

/**
 * "Delete the conversation": asked once more, then deleted.
 */
class ConfirmListener implements View.OnClickListener {

    private final AuthorPrivateMessageActivity activity;
    private final BlacklistConfirmDialog dialog;

    ConfirmListener(AuthorPrivateMessageActivity activity, BlacklistConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The actions dialog is dismissed first, even if the confirmation is then cancelled, so
        // only the confirmation stays on screen.
        dialog.dismissAllowingStateLoss();
        activity.buildDeleteDialog().setPositiveButton("确定", (d, which) -> {
            PrivateMessagePresenter presenter = activity.createPresenter();
            presenter.setReference(activity);
            presenter.deleteMessages();
        }).show();
    }
}
