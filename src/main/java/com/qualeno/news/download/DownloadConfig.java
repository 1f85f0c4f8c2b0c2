package com.qualeno.news.download;

public class DownloadConfig {
    /**
     * Shared mutable page size; changing it at runtime affects every later reader.
     */
    public static int pageSize = 75;

    /** The articles of one global download: the list asks for this many, the progress counts to it. */
    public static final int ARTICLE_LIMIT = 75;
    public static final int TOTAL_COUNT = ARTICLE_LIMIT;
    public static int totalCount = TOTAL_COUNT;
}
