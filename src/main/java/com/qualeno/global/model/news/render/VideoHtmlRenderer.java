/*
 * Renders video content as a div with the cover image and source uri HTML-encoded into quoted
 * attributes.
 */
package com.qualeno.global.model.news.render;

import android.text.TextUtils;

import com.qualeno.global.model.news.child.ContentArgsEntity;
import com.qualeno.helper.utils.text.StringFormatUtils;

public class VideoHtmlRenderer implements HtmlRenderer {
    @Override
    public String render(ContentArgsEntity content) {
        // The width and height attributes are the constants 16 and 9, not the block's own width
        // and height fields.
        return StringFormatUtils.format("<div class=\"media-video\" width=%d height=%d "
                + "image-uri=\"%s\" source-uri=\"%s\"></div>", 16, 9,
                encodeAttribute(content.cover_img_uri), encodeAttribute(content.uri));
    }

    private static String encodeAttribute(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
