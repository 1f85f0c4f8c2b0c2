package com.qualeno.account.main.widget;

/**
 * The option the user picked in an OptionPickerDialog.
 */
public interface OnOptionSelectedListener {
    void onSelected(String text);
}
