/*
 * Chooses an HTML renderer from a content block's type and returns its output. A new renderer is
 * created on each call. A null content gives an empty string, and a null or unmatched type gives
 * the block's placeholder, which may itself be null.
 */
package com.qualeno.global.model.news.render;

import android.text.TextUtils;

import com.qualeno.global.model.news.child.ContentArgsEntity;

public class ContentRenderer {
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_SLIDE = "slide";
    public static final String TYPE_DOC = "doc";

    /**
     * The checks run in sequence and the first matching type wins; TextUtils.equals handles a null
     * type without throwing.
     */
    public static String render(ContentArgsEntity content) {
        if (content == null) return "";
        if (TextUtils.equals(content.type, TYPE_IMAGE)) return new ImageHtmlRenderer().render(content);
        if (TextUtils.equals(content.type, TYPE_AUDIO)) return new AudioHtmlRenderer().render(content);
        if (TextUtils.equals(content.type, TYPE_VIDEO)) return new VideoHtmlRenderer().render(content);
        if (TextUtils.equals(content.type, TYPE_SLIDE)) return new SlideHtmlRenderer().render(content);
        if (TextUtils.equals(content.type, TYPE_DOC)) return new DocHtmlRenderer().render(content);
        return content.placeholder;
    }
}
