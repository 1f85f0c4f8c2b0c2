/*
 * Renders image content as an img tag. The source is first converted with UriUtils.toUriString and
 * then HTML-encoded. Width and height are written unquoted through String.valueOf.
 */
package com.qualeno.global.model.news.render;

import android.text.TextUtils;

import com.qualeno.global.model.news.child.ContentArgsEntity;
import com.qualeno.helper.utils.UriUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;

public class ImageHtmlRenderer implements HtmlRenderer {
    private final int maxSize = 250;

    @Override
    public String render(ContentArgsEntity content) {
        // The converted source is encoded afterwards, so escaping applies to the final uri that
        // lands in the quoted src attribute.
        String imgPathPrefix = UriUtils.toUriString(content.src);
        // String.valueOf on a float keeps the decimal part, so a width of 640 becomes "640.0" in
        // the tag.
        return StringFormatUtils.format("<img  width=%s height=%s src=\"%s\"/>",
                String.valueOf(content.width),
                String.valueOf(content.height),
                encodeAttribute(imgPathPrefix));
    }

    private static String encodeAttribute(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
