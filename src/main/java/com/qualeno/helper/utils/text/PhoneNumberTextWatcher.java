package com.qualeno.helper.utils.text;

import android.text.Editable;
import android.widget.EditText;

/**
 * Keeps a phone number field to digits only, at most eleven (a mainland mobile number).
 */
public class PhoneNumberTextWatcher extends NoSpaceWatcher {

    public static final int MAX_DIGITS = 11;

    public PhoneNumberTextWatcher(EditText editText) {
        super(editText);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String digits = text.replaceAll("\\D", "");
        if (digits.length() > MAX_DIGITS) {
            digits = digits.substring(0, MAX_DIGITS);
        }
        if (!digits.equals(text)) {
            editText.setText(digits);
            editText.setSelection(digits.length());
        }
    }
}
