/*
 * Builds an AlertDialog with a single edit item and a cancel button. Choosing the item calls the
 * ActionListener given to setActionListener, and cancel only closes the dialog.
 */
package com.qualeno.wits.main.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The actions on one's own response: edit it, or cancel.
 */
public class EditActionDialog extends DialogFragment {

    public interface ActionListener {
        void onEdit();
    }

    /**
     * A plain field, not saved with the fragment, so a dialog the system re-creates has no
     * listener until one is set again.
     */
    private ActionListener actionListener;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new CharSequence[]{"编辑"}, (dialog, which) -> {
                    // With one item, which is always 0 and so goes unchecked; with no listener, a
                    // tap only closes the dialog.
                    if (actionListener != null) {
                        actionListener.onEdit();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
