/*
 * Renders slide content as a div whose image-uris attribute is the block's uri list joined with
 * commas and HTML-encoded as a single string, together with the block's width and height.
 */
package com.qualeno.global.model.news.render;

import android.text.TextUtils;

import com.qualeno.global.model.news.child.ContentArgsEntity;
import com.qualeno.helper.utils.text.StringFormatUtils;

public class SlideHtmlRenderer implements HtmlRenderer {
    @Override
    public String render(ContentArgsEntity content) {
        String imageUris = "";
        // A null list leaves imageUris as the empty string.
        if (content.uris != null) {
            StringBuilder stringBuilderTemp = new StringBuilder("");
            // Appends a comma after every item, so ["a","b"] builds "a,b," and the trailing comma
            // is then cut off to give "a,b".
            for (String slideItem : content.uris) {
                stringBuilderTemp.append(slideItem).append(",");
            }
            // Guards the trim: with an empty list the builder is empty, and substring(0, -1) would
            // throw.
            if (content.uris.size() > 0) {
                imageUris = stringBuilderTemp.substring(0, stringBuilderTemp.length() - 1);
            }
        }
        return StringFormatUtils.format("<div class=\"media-slide\""
                + " width=%d height=%d  image-uris=\"%s\"></div>", content.width, content.height,
                TextUtils.htmlEncode(imageUris));
    }
}
