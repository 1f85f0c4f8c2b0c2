package com.qualeno.newsdetail.Sub.model.stock;

import android.text.TextUtils;

/**
 * Stock news and announcements arrive as plain text; the article page shows HTML. Each non-empty
 * line becomes a paragraph, with the characters HTML reserves escaped.
 */
public class StockContentFormatter {

    public static String format(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        StringBuilder html = new StringBuilder();
        for (String line : content.split("\\r?\\n")) {
            String text = line.trim();
            if (!text.isEmpty()) {
                html.append("<p>").append(TextUtils.htmlEncode(text)).append("</p>");
            }
        }
        return html.toString();
    }
}
