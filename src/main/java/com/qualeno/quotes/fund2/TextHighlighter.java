/*
 * Returns content with the first occurrence of target drawn at textSize dp, or unstyled when
 * content is empty or target is empty or not found.
 */
package com.qualeno.quotes.fund2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

public class TextHighlighter {
    public static Spanned highlight(String content, String target, int textSize) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        if (!TextUtils.isEmpty(content) && target.length() >= 1) {
            try {
                // Example: content "Gold ETF" with target "ETF" gives index 5, so characters 5 to
                // 8 are enlarged; later occurrences are not.
                int index = content.indexOf(target);
                if (index < 0) {
                    return spannableString;
                }
                spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), index, index + target.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return spannableString;
    }
}
