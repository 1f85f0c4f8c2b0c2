/*
 * Renders audio content as a div carrying its source uri, title and text. Each value is
 * HTML-encoded before being placed inside a quoted attribute.
 */
package com.qualeno.global.model.news.render;

import android.text.TextUtils;

import com.qualeno.global.model.news.child.ContentArgsEntity;
import com.qualeno.helper.utils.text.StringFormatUtils;

public class AudioHtmlRenderer implements HtmlRenderer {
    @Override
    public String render(ContentArgsEntity entity) {
        return StringFormatUtils.format("<div class=\"media-audio\"" +
                "  source-uri=\"%s\" title=\"%s\" text=\"%s\"></div>",
                encodeAttribute(entity.uri), encodeAttribute(entity.title), encodeAttribute(entity.text));
    }

    /**
     * Escapes characters such as quotes and angle brackets, so a title like A "b" becomes A
     * &quot;b&quot; and cannot end the attribute early. Null is passed through unchanged.
     */
    private static String encodeAttribute(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
