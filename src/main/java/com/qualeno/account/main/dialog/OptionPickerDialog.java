package com.qualeno.account.main.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.qualeno.account.main.widget.OnOptionSelectedListener;

import java.util.ArrayList;

/**
 * Lets the user pick one of the options given in the arguments ("selected", a string list), the
 * one set by setSelected marked; the pick goes to the listener and closes the dialog.
 */
public class OptionPickerDialog extends DialogFragment {

    private String selected;
    private OnOptionSelectedListener listener;

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<String> options = getArguments() == null ? null : getArguments().getStringArrayList("selected");
        final String[] items = options == null ? new String[0] : options.toArray(new String[0]);
        int checked = options == null ? -1 : options.indexOf(selected);
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSelected(items[which]);
                    }
                    dialog.dismiss();
                })
                .create();
    }
}
