package com.qualeno.wits.main;

import com.qualeno.wits.main.dialog.EditActionDialog;

/**
 * "Edit" in a response's action sheet opens the response's editor.
 */
class EditActionListener implements EditActionDialog.ActionListener {

    private final DiscussionResponseActivity activity;

    EditActionListener(DiscussionResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdit() {
        activity.editReply();
    }
}
