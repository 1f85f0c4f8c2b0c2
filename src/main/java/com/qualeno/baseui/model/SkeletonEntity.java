/*
 * Builds grey-bar text that list rows show before their data loads. skeletonList makes count
 * entries numbered 0 to count-1. getSpannableString writes lines of full-width spaces (U+3000) and
 * covers each line with a background colour span, so each bar shows as a grey block. A bar's width
 * is counted in characters, so its pixel length follows the text size of the view that shows it.
 */
package com.qualeno.baseui.model;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in data of a list row shown before the real data arrives: grey bars in place of text.
 */
public class SkeletonEntity {
    /**
     * Number of full-width spaces in a full bar.
     */
    private static final int LINE_CHARS = 20;
    private static final int BAR_COLOR = Color.parseColor("#EEEEEE");

    public final int position;
    protected Context context;

    public SkeletonEntity(int position) {
        this.position = position;
    }

    /**
     * A count of 0 or less gives an empty list.
     */
    public static List<SkeletonEntity> skeletonList(int count) {
        List<SkeletonEntity> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new SkeletonEntity(i));
        }
        return list;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * fullLines full-width bars, then one bar lastLineRatio of the width.
     */
    public SpannableString getSpannableString(int fullLines, float lastLineRatio) {
        StringBuilder builder = new StringBuilder();
        // A zero or negative fullLines skips this loop and leaves only the last bar.
        for (int i = 0; i < fullLines; i++) {
            appendBar(builder, LINE_CHARS);
            builder.append('\n');
        }
        // For example, ratio 0.5 gives round(10) = 10 characters, and ratio 0.01 rounds to 0 but
        // is raised to 1, so the last bar never disappears.
        appendBar(builder, Math.max(1, Math.round(LINE_CHARS * lastLineRatio)));
        SpannableString text = new SpannableString(builder);
        int start = 0;
        // Each line is a bar, and start skips its newline, so spans cover only bars. For example,
        // fullLines 1 with ratio 0.5 gives spans 0–20 and 21–31.
        for (String line : builder.toString().split("\n")) {
            text.setSpan(new BackgroundColorSpan(BAR_COLOR), start, start + line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += line.length() + 1;
        }
        return text;
    }

    /**
     * fullLines full-width bars and a full-width last one.
     */
    public SpannableString getSpannableString(int fullLines) {
        return getSpannableString(fullLines, 1f);
    }

    private static void appendBar(StringBuilder builder, int chars) {
        for (int i = 0; i < chars; i++) {
            builder.append('\u3000');
        }
    }
}
