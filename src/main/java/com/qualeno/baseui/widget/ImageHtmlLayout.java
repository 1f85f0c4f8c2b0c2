/*
 * parserHtml removes all children, then walks the IMG matches in order. The HTML before each match
 * goes to addText, the match's src goes to addImage, and the remainder after the last match goes
 * to addText. addText renders a piece with Html.fromHtml, skips it if only whitespace remains,
 * trims trailing whitespace and limits its lines. addImage adds a full-width 16:9 view with
 * vertical margins and starts loading the URL. setMaxLinesOnShrink changes blocks already added
 * and is stored for later ones.
 */
package com.qualeno.baseui.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows rich text as a column of text blocks and full-width images: each img tag of the HTML
 * becomes an image, the HTML between them a text block.
 */
public class ImageHtmlLayout extends LinearLayout {
    /**
     * Matches an img tag, in any letter case, whose src is in single or double quotes; group 1 is
     * the URL. For example, <IMG class=a src='x.png'> gives x.png. A tag with an unquoted src does
     * not match and stays in the surrounding text piece.
     */
    private static final Pattern IMG = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    private int maxLinesOnShrink = Integer.MAX_VALUE;

    public ImageHtmlLayout(Context context) {
        this(context, null);
    }

    public ImageHtmlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Most lines a text block shows.
     */
    public void setMaxLinesOnShrink(int maxLines) {
        this.maxLinesOnShrink = maxLines;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setMaxLines(maxLines);
            }
        }
    }

    public void parserHtml(String html) {
        removeAllViews();
        if (TextUtils.isEmpty(html)) {
            return;
        }
        Matcher matcher = IMG.matcher(html);
        int start = 0;
        // For example, "a<img src='u'>b" gives text "a", image u, then text "b". HTML that starts
        // with a tag passes "" first, which addText drops.
        while (matcher.find()) {
            addText(html.substring(start, matcher.start()));
            addImage(matcher.group(1));
            start = matcher.end();
        }
        addText(html.substring(start));
    }

    private void addText(String part) {
        CharSequence text = Html.fromHtml(part);
        // Pieces that hold only tags or whitespace, such as "<br>", render blank and are dropped,
        // so no empty block sits between images.
        if (TextUtils.isEmpty(text.toString().trim())) {
            return;
        }
        CustomTextView view = new CustomTextView(getContext());
        // Html.fromHtml ends paragraphs with newlines, and without the trim they would show as
        // blank lines under the block.
        view.setText(trimTrailing(text));
        view.setMaxLines(maxLinesOnShrink);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLineSpacing(0, 1.3f);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static CharSequence trimTrailing(CharSequence text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    private void addImage(String url) {
        WscnImageView image = new WscnImageView(getContext());
        image.setAspectRatio(16f / 9f);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 8dp converted to pixels; at density 3 this gives 24px above and below the image.
        params.topMargin = params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(image, params);
        ImageLoader.loadImage(url, image, 0);
    }
}
