/*
 * Runs when the blacklist item is picked: it closes the actions dialog, asks the activity for a
 * confirmation, and only on its positive button makes a presenter that sends the change.
 */
package com.qualeno.author.main;

import android.view.View;

import com.qualeno.author.main.presenter.PrivateMessagePresenter;
import com.qualeno.author.main.view.BlacklistConfirmDialog;

/**
 * "Blacklist": asked once more, then the user nid goes on the blacklist, or off it when already
 * there.
 */
class BlacklistListener implements View.OnClickListener {

    private final AuthorPrivateMessageActivity activity;
    private final BlacklistConfirmDialog dialog;
    private final String nid;
    /**
     * The blacklist state read from the activity when this listener was made; the request asks for
     * its opposite.
     */
    private final boolean isBlacklist;

    BlacklistListener(AuthorPrivateMessageActivity activity, BlacklistConfirmDialog dialog, String nid, boolean isBlacklist) {
        this.activity = activity;
        this.dialog = dialog;
        this.nid = nid;
        this.isBlacklist = isBlacklist;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
        activity.buildBlacklistDialog().setPositiveButton("确定", (d, which) -> {
            // A new presenter bound to the activity, so the result is reported back to that
            // screen.
            PrivateMessagePresenter presenter = activity.createPresenter();
            presenter.setReference(activity);
            presenter.setBlacklisted(!isBlacklist);
        }).show();
    }
}
