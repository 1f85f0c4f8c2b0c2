/*
 * Groups resource values by kind in three nested static holders, for view ids, layouts and
 * strings; each field copies one R value unchanged.
 */
package com.qualeno.newsdetail;

/**
 * The module's resource ids under the holder names its view bindings read them from.
 */
public final class NewsDetailResources {

    /**
     * The private constructor keeps the outer class from being created from outside, so callers
     * only read the nested holders.
     */
    private NewsDetailResources() {
    }

    public static final class NewsDetailIds {
        public static final int commentEditText = R.id.commentEditText;
        public static final int top_layout = R.id.top_layout;
    }

    public static final class NewsDetailLayouts {
        public static final int news_detail_activity = R.layout.news_detail_activity;
    }

    public static final class NewsDetailStrings {
        public static final int news_detail_copy_text = R.string.news_detail_copy_text;
        public static final int news_detail_share_text = R.string.news_detail_share_text;
    }
}
