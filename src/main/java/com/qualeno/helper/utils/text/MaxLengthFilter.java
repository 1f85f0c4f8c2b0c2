package com.qualeno.helper.utils.text;

import android.text.InputFilter;

/**
 * Keeps a text field to at most the given number of characters.
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {

    public MaxLengthFilter(int max) {
        super(max);
    }
}
