/*
 * Strips every space from the watched field after each edit, keeping the cursor after the same
 * characters.
 */
package com.qualeno.helper.utils.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Drops the spaces typed or pasted into a field (user names, phone numbers).
 */
public class NoSpaceWatcher implements TextWatcher {

    protected final EditText editText;

    public NoSpaceWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.contains(" ")) {
            String cleaned = text.replace(" ", "");
            // Clamped because getSelectionStart is -1 with no cursor; spaces before it are then
            // subtracted, so cursor 5 in "ab cd" becomes 4.
            int selection = Math.max(0, Math.min(editText.getSelectionStart(), text.length()));
            selection = text.substring(0, selection).replace(" ", "").length();
            // setText reruns this watcher, which then stops at the contains check.
            editText.setText(cleaned);
            editText.setSelection(selection);
        }
    }
}
