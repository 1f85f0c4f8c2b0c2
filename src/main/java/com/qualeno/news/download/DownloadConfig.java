package com.qualeno.news.download;

public class DownloadConfig {
    /**
     * Shared mutable page size; changing it at runtime affects every later reader.
     */
    public static int pageSize = 75;
}
