/*
 * Content kinds whose string form is the lowercased constant name, such as "audio" or "video".
 */
package com.qualeno.news.download.model;

public enum DownloadContentType {
    AUDIO, VIDEO, OTHER;

    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }
}
