package com.qualeno.news.download.handler;

import com.qualeno.news.download.activity.DownloadOfflineActivity;

/** The offline screen's right title button: the edit action of its current tab. */
public class OfflineRightBtnClickListener extends OfflineEditClickListener {

    public OfflineRightBtnClickListener(DownloadOfflineActivity activity) {
        super(activity);
    }
}
