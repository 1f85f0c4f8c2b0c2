/*
 * Classifies a content type string as audio, video or other by matching a substring.
 */
package com.qualeno.news.download.manager2;

import android.text.TextUtils;

import com.qualeno.news.download.model.DownloadContentType;

import java.util.Locale;

/**
 * 根据 content_type 判断下载类型
 */
public class DownloadTypeParser {
    public static DownloadContentType parseDownloadType(String contentType) {
        if (TextUtils.isEmpty(contentType)) {
            return DownloadContentType.OTHER;
        }
        // Lowercased so "Audio/MP4" matches. Audio is tested first, so a value containing both
        // words gives AUDIO; null or empty gives OTHER.
        String content = contentType.toLowerCase(Locale.CHINA);
        if (content.contains("audio")) {
            return DownloadContentType.AUDIO;
        } else if (content.contains("video")) {
            return DownloadContentType.VIDEO;
        } else {
            return DownloadContentType.OTHER;
        }
    }
}
