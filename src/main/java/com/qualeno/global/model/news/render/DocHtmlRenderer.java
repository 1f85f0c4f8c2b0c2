/*
 * Renders document content as a div whose title and source uri attributes are HTML-encoded, with
 * the title filled in before the uri.
 */
package com.qualeno.global.model.news.render;

import android.text.TextUtils;

import com.qualeno.global.model.news.child.ContentArgsEntity;
import com.qualeno.helper.utils.text.StringFormatUtils;

public class DocHtmlRenderer implements HtmlRenderer {
    @Override
    public String render(ContentArgsEntity entity) {
        return StringFormatUtils.format("<div class=\"wscn-doc\" title=\"%s\"  source-uri=\"%s\"></div>",
                encodeAttribute(entity.title), encodeAttribute(entity.uri));
    }

    /**
     * Null values pass through unchanged; all other values are escaped so they cannot break out of
     * the quoted attribute.
     */
    private static String encodeAttribute(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
