package com.qualeno.helper.utils.text.span;

import android.text.style.QuoteSpan;

/**
 * A quoted block, marked by a stripe of the colour down its left side.
 */
public class BlockQuoteSpan extends QuoteSpan {

    public BlockQuoteSpan(int color) {
        super(color);
    }
}
