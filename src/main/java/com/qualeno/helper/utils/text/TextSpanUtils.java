package com.qualeno.helper.utils.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.qualeno.helper.utils.UtilsContextManager;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Builds display text: joins pieces, colours or resizes one part of a text (the first place the
 * part occurs), shortens names, and copies text to the clipboard.
 */
public class TextSpanUtils {

    // ---- joining

    /**
     * The pieces one after the other; null pieces are left out.
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (part != null) {
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    // ---- names

    /**
     * The first of the names that is not empty, shortened to {@code maxLength} characters.
     */
    public static String getDisplayName(String name, String fallback, int maxLength) {
        return ellipsize(TextUtils.isEmpty(name) ? fallback : name, maxLength);
    }

    /**
     * The text cut to {@code maxLength} characters with "..." after it when it is longer.
     */
    public static String ellipsize(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        return text.length() <= maxLength ? text : text.substring(0, maxLength) + "...";
    }

    public static String truncate(String text, int maxLength) {
        return ellipsize(text, maxLength);
    }

    public static String format(String text, int maxLength) {
        return ellipsize(text, maxLength);
    }

    // ---- one part coloured, as a Spannable

    /**
     * The text with the first {@code target} in it drawn in {@code color}.
     */
    public static Spannable highlight(CharSequence text, String target, int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int start = TextUtils.isEmpty(target) ? -1 : TextUtils.indexOf(spannable, target);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static Spannable colorSpan(CharSequence text, String target, int color) {
        return highlight(text, target, color);
    }

    public static Spannable highlightText(CharSequence text, String target, int color) {
        return highlight(text, target, color);
    }

    public static Spannable getColorSpannable(CharSequence text, String target, int color) {
        return highlight(text, target, color);
    }

    public static Spannable colorText(CharSequence text, String target, int color) {
        return highlight(text, target, color);
    }

    /**
     * The text with characters {@code start} to {@code end} drawn in {@code color}.
     */
    public static Spannable colorSpan(CharSequence text, int start, int end, int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int to = Math.min(end, spannable.length());
        if (start >= 0 && start < to) {
            spannable.setSpan(new ForegroundColorSpan(color), start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    // ---- one part styled, set on a view

    /**
     * Shows the text in {@code view} with the first {@code target} in {@code color} and, when
     * {@code sizeSp} is above 0, at that size.
     */
    public static void setTextSpan(CharSequence text, TextView view, String target, int color, int sizeSp) {
        if (view == null) {
            return;
        }
        Spannable spannable = highlight(text, target, color);
        int start = TextUtils.isEmpty(target) ? -1 : TextUtils.indexOf(spannable, target);
        if (start >= 0 && sizeSp > 0) {
            spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
    }

    public static void setHighlightTextWithSize(CharSequence text, TextView view, String target, int color, int sizeSp) {
        setTextSpan(text, view, target, color, sizeSp);
    }

    /**
     * Shows the text with the first {@code target} at {@code sizeSp}.
     */
    public static void setSpanText(CharSequence text, TextView view, String target, int sizeSp) {
        if (view == null) {
            return;
        }
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int start = TextUtils.isEmpty(target) ? -1 : TextUtils.indexOf(spannable, target);
        if (start >= 0) {
            spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
    }

    public static void setSpanSize(CharSequence text, TextView view, String target, int sizeSp) {
        setSpanText(text, view, target, sizeSp);
    }

    public static void setSizeSpanText(CharSequence text, TextView view, String target, int sizeSp) {
        setSpanText(text, view, target, sizeSp);
    }

    public static void setPrefixSizeText(CharSequence text, TextView view, String prefix, int sizeSp) {
        setSpanText(text, view, prefix, sizeSp);
    }

    public static void setSuffixTextSize(CharSequence text, TextView view, String suffix, int sizeSp) {
        setSpanText(text, view, suffix, sizeSp);
    }

    public static void setKeywordSize(CharSequence text, TextView view, String keyword, int sizeSp) {
        setSpanText(text, view, keyword, sizeSp);
    }

    public static void applySpan(CharSequence text, TextView view, String target, int sizeSp) {
        setSpanText(text, view, target, sizeSp);
    }

    public static void highlightIcon(CharSequence text, TextView view, String icon, int sizeSp) {
        setSpanText(text, view, icon, sizeSp);
    }

    public static void setIconSpan(CharSequence text, TextView view, String icon, int sizeSp) {
        setSpanText(text, view, icon, sizeSp);
    }

    /**
     * Shows the text with the first {@code target} in {@code color}.
     */
    public static void setHighlightText(CharSequence text, TextView view, String target, int color) {
        if (view != null) {
            view.setText(highlight(text, target, color));
        }
    }

    public static void highlight(CharSequence text, TextView view, String target, int color) {
        setHighlightText(text, view, target, color);
    }

    public static void setColorSpan(CharSequence text, TextView view, String target, int color) {
        setHighlightText(text, view, target, color);
    }

    public static void setSpanColor(CharSequence text, TextView view, String target, int color) {
        setHighlightText(text, view, target, color);
    }

    public static void setColoredText(CharSequence text, TextView view, String target, int color) {
        setHighlightText(text, view, target, color);
    }

    public static void setSpannableText(CharSequence text, TextView view, String target, int color) {
        setHighlightText(text, view, target, color);
    }

    public static void applyColor(CharSequence text, TextView view, String target, int color) {
        setHighlightText(text, view, target, color);
    }

    public static void applyColorSpan(CharSequence text, TextView view, String target, int color) {
        setHighlightText(text, view, target, color);
    }

    public static void colorSubstring(CharSequence text, TextView view, String target, int color) {
        setHighlightText(text, view, target, color);
    }

    public static void setKeywordColor(CharSequence text, TextView view, String keyword, int color) {
        setHighlightText(text, view, keyword, color);
    }

    public static void disableAlign(CharSequence text, TextView view, String target, int color) {
        setHighlightText(text, view, target, color);
    }

    public static void setIconColor(CharSequence text, TextView view, String icon, int color) {
        setHighlightText(text, view, icon, color);
    }

    public static void applyIconText(CharSequence text, TextView view, String target, int color) {
        setHighlightText(text, view, target, color);
    }

    public static void applyIconAndText(CharSequence text, TextView view, String target, int color) {
        setHighlightText(text, view, target, color);
    }

    /**
     * The icon part of an icon-font text styled by {@code style}: a text size in sp when it is
     * between 1 and 999, otherwise a colour.
     */
    public static void setIconText(CharSequence text, TextView view, String icon, int style) {
        if (style > 0 && style < 1000) {
            setSpanText(text, view, icon, style);
        } else {
            setHighlightText(text, view, icon, style);
        }
    }

    // ---- clipboard

    public static void copyToClipboard(CharSequence text) {
        Context context = UtilsContextManager.getInstance().getContext();
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
        }
    }

    public static void copyText(CharSequence text) {
        copyToClipboard(text);
    }

    public static void copy(CharSequence text) {
        copyToClipboard(text);
    }

    /**
     * A value returned by WebView.evaluateJavascript (a JSON literal) as plain text: a quoted
     * string is unquoted and unescaped, "null" gives "".
     */
    public static String decodeJsValue(String value) {
        if (value == null || "null".equals(value)) {
            return "";
        }
        try {
            Object decoded = new JSONArray("[" + value + "]").get(0);
            return decoded == null || decoded == org.json.JSONObject.NULL ? "" : String.valueOf(decoded);
        } catch (JSONException e) {
            return value;
        }
    }
}
