/*
 * Builds display text for a live entry from its content and content_more HTML, caching the result
 * in the inherited html and htmlWithoutP fields. The constructor copies a chosen set of fields
 * from another LiveEntity. The cache fields are not among them, so each copy builds its own text
 * the first time it is asked.
 */
package com.qualeno.live.subview.model;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.preferences.VipTextStyler;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;

public class TempLiveEntity extends LiveEntity {
    public TempLiveEntity(LiveEntity entity) {
        super();
        // With a null source, the object keeps only what LiveEntity's no-argument constructor
        // gives it.
        if (entity != null) {
            this.id = entity.id;
            this.title = entity.title;
            this.content = entity.content;
            this.content_more = entity.content_more;
            this.op_name = entity.op_name;
            this.vip_live_theme_uri = entity.vip_live_theme_uri;
            this.display_time = entity.display_time;
            this.article = entity.article;
            this.score = entity.score;
            this.is_favourite = entity.is_favourite;
            this.is_paid = entity.is_paid;
            this.is_priced = entity.is_priced;
            this.image_uris = entity.image_uris;
            this.channels = entity.channels;
            this.symbolList = entity.symbolList;
            this.isExpand = entity.isExpand;
        }
    }

    @Override
    public CharSequence getHtml() {
        // Builds the text only while the cache is empty. Line breaks inside each part are removed,
        // and the two parts are joined by a single "\n" only when content yielded text, so an
        // empty content gives content_more alone with no leading break. The joined text is
        // highlighted and trimmed, and priced entries are then styled against the current top
        // activity.
        if (TextUtils.isEmpty(html)) {
            SpannableStringBuilder contentBuilder = HtmlTextUtils.parseHtml(content, true);
            contentBuilder = TextFormatter.replace(contentBuilder, "\n", "");
            SpannableStringBuilder contentMoreBuilder = HtmlTextUtils.parseHtmlBody(content_more);
            contentMoreBuilder = TextFormatter.replace(contentMoreBuilder, "\n", "");

            if (!TextUtils.isEmpty(contentBuilder)) {
                contentBuilder.append("\n").append(contentMoreBuilder);
            } else {
                contentBuilder.append(contentMoreBuilder);
            }
            html = TextFormatter.trimText((CharSequence) getHighLight(contentBuilder));
            if (is_priced) {
                html = VipTextStyler.applyVip(ActivityStack.getInstance().getTopActivity(), html);
            }
        }
        // The trim runs on every call, including on a cached value.
        html = TextFormatter.trimText(html);
        return html;
    }

    @Override
    public CharSequence getHtmlWithoutP() {
        // Unlike getHtml, both parts are parsed with parseHtmlContent and their internal line
        // breaks are kept. After highlighting, only carriage returns are removed, and the same
        // join rule applies when content is empty.
        if (TextUtils.isEmpty(htmlWithoutP)) {
            SpannableStringBuilder contentBuilder = HtmlTextUtils.parseHtmlContent(content, true, false);
            SpannableStringBuilder contentMoreBuilder = HtmlTextUtils.parseHtmlContent(content_more, true, false);

            if (!TextUtils.isEmpty(contentBuilder)) {
                contentBuilder.append("\n").append(contentMoreBuilder);
            } else {
                contentBuilder.append(contentMoreBuilder);
            }
            htmlWithoutP = TextFormatter.replace(getHighLight(contentBuilder), "\r", "");
            if (is_priced) {
                htmlWithoutP = VipTextStyler.applyVip(ActivityStack.getInstance().getTopActivity(), htmlWithoutP);
            }
        }
        // Trimmed again on each call, as in getHtml.
        htmlWithoutP = TextFormatter.trimText(htmlWithoutP);
        return htmlWithoutP;
    }
}
