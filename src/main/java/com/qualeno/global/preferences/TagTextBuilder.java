package com.qualeno.global.preferences;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.qualeno.helper.utils.screen.DensityUtils;

/**
 * Text that starts with a small picture tag.
 */
public class TagTextBuilder {

    /**
     * The drawable tagRes (widthDp x heightDp) drawn over placeholder, followed by text.
     */
    public static CharSequence build(Context context, int tagRes, int widthDp, int heightDp, String placeholder, CharSequence text) {
        SpannableString span = new SpannableString(placeholder + text);
        Drawable tag = ContextCompat.getDrawable(context, tagRes);
        if (tag != null) {
            tag.setBounds(0, 0, DensityUtils.dp2px(widthDp), DensityUtils.dp2px(heightDp));
            span.setSpan(new ImageSpan(tag, ImageSpan.ALIGN_BASELINE), 0, placeholder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
