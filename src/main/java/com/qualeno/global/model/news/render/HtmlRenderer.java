/*
 * The contract every content renderer implements: turn one content block into an HTML fragment.
 */
package com.qualeno.global.model.news.render;

import com.qualeno.global.model.news.child.ContentArgsEntity;

public interface HtmlRenderer {
    String render(ContentArgsEntity content);
}
