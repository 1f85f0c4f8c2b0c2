package com.qualeno.news.download.manager2;

/**
 * This package's DownloadManager (the Realm records of downloads) under the name that callers
 * whose own class is called DownloadManager reach its static methods by.
 */
public class DownloadRecordHelper extends DownloadManager {
}
