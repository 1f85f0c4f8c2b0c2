package com.qualeno.helper.utils.text;

import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the server's HTML snippets (titles, live news, comments, rich text) into styled text, and
 * reads images and attributes out of them. Search results mark the matched words with
 * {@code <em>}; {@link #highlight} colours them.
 */
public class HtmlTextUtils {

    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern EM = Pattern.compile("<em>(.*?)</em>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern MARKUP = Pattern.compile("<[a-zA-Z!/][^>]*>|&#?\\w+;");

    /**
     * The HTML as styled text, with leading and trailing white space removed; "" for null.
     */
    public static SpannableStringBuilder fromHtml(String html) {
        return fromHtml(html, true, true);
    }

    public static SpannableStringBuilder fromHtml(String html, boolean trim) {
        return fromHtml(html, trim, true);
    }

    /**
     * @param trim       drop the white space around the text (Html adds blank lines after blocks)
     * @param keepImages keep {@code <img>} tags as image placeholders; without it they are left out
     *                   (callers that show the images themselves)
     */
    public static SpannableStringBuilder fromHtml(String html, boolean trim, boolean keepImages) {
        if (TextUtils.isEmpty(html)) {
            return new SpannableStringBuilder();
        }
        String source = keepImages ? html : IMG_TAG.matcher(html).replaceAll("");
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(source));
        return trim ? TextFormatter.trim(text) : text;
    }

    /**
     * Text that holds markup is parsed; other text (e.g. already styled) is only trimmed.
     */
    public static SpannableStringBuilder fromHtml(CharSequence html) {
        return html != null && MARKUP.matcher(html).find() ? fromHtml(html.toString()) : TextFormatter.trim(html);
    }

    public static SpannableStringBuilder parseHtml(String html) {
        return fromHtml(html);
    }

    public static SpannableStringBuilder parseHtml(String html, boolean trim) {
        return fromHtml(html, trim, true);
    }

    public static SpannableStringBuilder parseHtml(String html, boolean trim, boolean keepImages) {
        return fromHtml(html, trim, keepImages);
    }

    public static SpannableStringBuilder parseHtmlContent(String html, boolean trim, boolean keepImages) {
        return fromHtml(html, trim, keepImages);
    }

    public static SpannableStringBuilder parseHtmlText(String html, boolean trim, boolean keepImages) {
        return fromHtml(html, trim, keepImages);
    }

    public static SpannableStringBuilder formatText(String html, boolean trim, boolean keepImages) {
        return fromHtml(html, trim, keepImages);
    }

    public static SpannableStringBuilder toSpannable(String html, boolean trim) {
        return fromHtml(html, trim, true);
    }

    /**
     * The HTML as its plain text.
     */
    public static String toHtml(String html, boolean trim) {
        return fromHtml(html, trim, true).toString();
    }

    public static SpannableStringBuilder parse(String html) {
        return fromHtml(html);
    }

    public static SpannableStringBuilder parseRichText(String html) {
        return fromHtml(html);
    }

    public static SpannableStringBuilder parseSimpleHtml(String html) {
        return fromHtml(html);
    }

    public static SpannableStringBuilder parseHtmlBody(String html) {
        return fromHtml(html);
    }

    public static SpannableStringBuilder formatHtml(String html) {
        return fromHtml(html);
    }

    /**
     * The text of the HTML without its tags (emphasis kept as spans, for {@link #highlight}).
     */
    public static SpannableStringBuilder stripHtml(String html) {
        return fromHtml(html, true, false);
    }

    public static SpannableStringBuilder removeTags(String html) {
        return stripHtml(html);
    }

    /**
     * HTML text as plain text, e.g. "a &amp; b" gives "a & b".
     */
    public static String decodeHtml(String html) {
        return fromHtml(html).toString();
    }

    /**
     * Plain text with line breaks written as HTML, ready for {@link #fromHtml}.
     */
    public static String prepare(String text) {
        return text == null ? "" : text.replace("\r\n", "\n").replace("\n", "<br/>");
    }

    /**
     * Also HTML as styled text: markup is parsed, plain text stays as it is.
     */
    public static CharSequence convert(CharSequence text) {
        if (text == null) {
            return "";
        }
        if (MARKUP.matcher(text).find()) {
            return fromHtml(text.toString());
        }
        return text;
    }

    public static SpannableStringBuilder stripTrailing(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int end = builder.length();
        while (end > 0 && Character.isWhitespace(builder.charAt(end - 1))) {
            end--;
        }
        return builder.delete(end, builder.length());
    }

    public static SpannableStringBuilder replace(CharSequence text, String target, String replacement) {
        return TextFormatter.replace(text, target, replacement);
    }

    public static String replace(String text, String target, String replacement) {
        return text == null ? "" : text.replace(target, replacement);
    }

    public static int countOccurrences(CharSequence text, String target) {
        return TextFormatter.countOccurrences(text, target);
    }

    // ---- search highlight

    /**
     * Colours the matched words: text written between {@code <em>} and {@code </em>} (the tags are
     * removed), and text that HTML parsing already set in italics from those tags.
     */
    public static SpannableStringBuilder highlight(SpannableStringBuilder text, int color) {
        if (text == null) {
            return new SpannableStringBuilder();
        }
        Matcher matcher = EM.matcher(text.toString());
        int removed = 0;
        while (matcher.find()) {
            int start = matcher.start() - removed;
            String word = matcher.group(1);
            text.replace(start, matcher.end() - removed, word);
            text.setSpan(new ForegroundColorSpan(color), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            removed += matcher.end() - matcher.start() - word.length();
        }
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
            if (span.getStyle() == Typeface.ITALIC) {
                text.setSpan(new ForegroundColorSpan(color), text.getSpanStart(span), text.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.removeSpan(span);
            }
        }
        return text;
    }

    public static SpannableStringBuilder applyHighlight(SpannableStringBuilder text, int color) {
        return highlight(text, color);
    }

    public static SpannableStringBuilder applyHighlightColor(SpannableStringBuilder text, int color) {
        return highlight(text, color);
    }

    public static SpannableStringBuilder applyColor(SpannableStringBuilder text, int color) {
        return highlight(text, color);
    }

    // ---- images and attributes

    /**
     * Every {@code <img ...>} tag of the HTML, in order.
     */
    public static ArrayList<String> getImageTags(String html) {
        ArrayList<String> tags = new ArrayList<>();
        if (html != null) {
            Matcher matcher = IMG_TAG.matcher(html);
            while (matcher.find()) {
                tags.add(matcher.group());
            }
        }
        return tags;
    }

    /**
     * The src of every image of the HTML, in order.
     */
    public static ArrayList<String> getImageUrls(String html) {
        ArrayList<String> urls = new ArrayList<>();
        for (String tag : getImageTags(html)) {
            String src = getAttribute(tag, "src");
            if (!TextUtils.isEmpty(src)) {
                urls.add(src);
            }
        }
        return urls;
    }

    /**
     * The value of attribute {@code name} of a tag, "" when it has none.
     */
    public static String getAttribute(String tag, String name) {
        if (tag == null) {
            return "";
        }
        Matcher matcher = Pattern.compile("\\b" + Pattern.quote(name) + "\\s*=\\s*([\"'])(.*?)\\1",
                Pattern.CASE_INSENSITIVE).matcher(tag);
        return matcher.find() ? matcher.group(2) : "";
    }
}
