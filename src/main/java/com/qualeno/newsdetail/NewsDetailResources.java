package com.qualeno.newsdetail;

/**
 * The module's resource ids under the holder names its view bindings read them from.
 */
public final class NewsDetailResources {

    private NewsDetailResources() {
    }

    public static final class NewsDetailIds {
        public static final int commentEditText = R.id.commentEditText;
    }
}
