/*
 * Turns a web view download into an ACTION_VIEW intent for its URL; the user agent, content
 * disposition, MIME type and length are not used.
 */
package com.qualeno.weex.ui.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download (e.g. a fund's PDF) is handed to the browser.
 */
class WebDownloadListener implements DownloadListener {
    private final BaseWebActivity activity;

    WebDownloadListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starts an activity only when some installed app can handle the URL; otherwise the
        // download is silently dropped rather than raising ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
