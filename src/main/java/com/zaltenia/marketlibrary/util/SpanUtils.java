/*
 * Enlarges the first occurrence of one string inside another with an absolute-size span. When the
 * text is empty, or the pattern is empty or not found, the builder comes back without spans.
 */
package com.zaltenia.marketlibrary.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

public class SpanUtils {

    public static Spanned highlightText(String totalText, String highlightText, int highlightTextSizePx) {
        SpannableStringBuilder builder = new SpannableStringBuilder(totalText);
        if (!TextUtils.isEmpty(totalText) && highlightText.length() >= 1) {
            try {
                int indexStart = totalText.indexOf(highlightText);
                if (indexStart < 0) {
                    return builder;
                }
                // The true flag makes AbsoluteSizeSpan read the size in dip, so it is scaled by
                // screen density; inclusive bounds let text inserted at either edge join the span.
                builder.setSpan(new AbsoluteSizeSpan(highlightTextSizePx, true), indexStart, indexStart + highlightText.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return builder;
    }

}
