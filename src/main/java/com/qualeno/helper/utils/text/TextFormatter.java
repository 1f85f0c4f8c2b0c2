package com.qualeno.helper.utils.text;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Cleans styled text for display (trimming, replacing, HTML turned into spans) while keeping its
 * spans, and formats plain strings.
 */
public class TextFormatter {

    /**
     * The text trimmed of surrounding white space, as a SpannableString (spans kept, markup left
     * as it is).
     */
    public static SpannableString format(CharSequence text) {
        return new SpannableString(trim(text));
    }

    public static SpannableString formatText(CharSequence text) {
        return format(text);
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.CHINA, format, args);
    }

    /**
     * A reply with the comment it answers: {@code content//@name: parent}.
     */
    public static String format(String content, String name, String parentContent) {
        return formatReply(content, name, parentContent);
    }

    public static String formatReply(String content, String name, String parentContent) {
        return (content == null ? "" : content) + "//@" + name + ": " + (parentContent == null ? "" : parentContent);
    }

    public static SpannableStringBuilder fromHtml(String html) {
        return HtmlTextUtils.fromHtml(html);
    }

    /**
     * The text without the white space (line breaks included) around it; spans are kept.
     */
    public static SpannableStringBuilder trim(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int end = builder.length();
        while (end > 0 && Character.isWhitespace(builder.charAt(end - 1))) {
            end--;
        }
        builder.delete(end, builder.length());
        int start = 0;
        while (start < builder.length() && Character.isWhitespace(builder.charAt(start))) {
            start++;
        }
        return builder.delete(0, start);
    }

    public static SpannableStringBuilder trimText(CharSequence text) {
        return trim(text);
    }

    public static SpannableStringBuilder trimWhitespace(CharSequence text) {
        return trim(text);
    }

    /**
     * The text trimmed and without line breaks, e.g. for a one-line share text.
     */
    public static String trimSlashN(CharSequence text) {
        return trim(text).toString().replace("\r", "").replace("\n", "");
    }

    /**
     * Plain text with runs of blank lines collapsed to one line break, trimmed.
     */
    public static String normalize(CharSequence text) {
        return trim(text).toString().replace("\r", "").replaceAll("\n{2,}", "\n");
    }

    /**
     * Whether the text has anything but white space.
     */
    public static boolean isValid(CharSequence text) {
        return !TextUtils.isEmpty(text) && trim(text).length() > 0;
    }

    /**
     * Every {@code target} in the text replaced by {@code replacement}, spans kept.
     */
    public static SpannableStringBuilder replace(CharSequence text, String target, String replacement) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (TextUtils.isEmpty(target)) {
            return builder;
        }
        int index = TextUtils.indexOf(builder, target);
        while (index >= 0) {
            builder.replace(index, index + target.length(), replacement);
            index = TextUtils.indexOf(builder, target, index + replacement.length());
        }
        return builder;
    }

    public static SpannableStringBuilder replaceAll(CharSequence text, String target, String replacement) {
        return replace(text, target, replacement);
    }

    public static int countOccurrences(CharSequence text, String target) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(target)) {
            return 0;
        }
        int count = 0;
        int index = TextUtils.indexOf(text, target);
        while (index >= 0) {
            count++;
            index = TextUtils.indexOf(text, target, index + target.length());
        }
        return count;
    }

    public static void copyToClipboard(CharSequence text) {
        TextSpanUtils.copyToClipboard(text);
    }
}
