package com.qualeno.news.download.controller;

import com.qualeno.news.download.manager.DownloadManager;
import com.qualeno.news.download.manager.PremiumDownloadManager;
import com.qualeno.news.download.model.DownloadAudioVideoEntity;
import com.qualeno.news.download.observable.PremiumDownloadEntity;

/**
 * Pauses the premium article and audio/video downloads when the network no longer allows them
 * (NetBroadcastReceiver). State 10 is the entry being fetched, state 0 one waiting for its turn.
 */
public class DownloadController {

    public static void pauseDownloading() {
        pause(10);
    }

    public static void pauseWaiting() {
        pause(0);
    }

    private static void pause(int state) {
        PremiumDownloadManager premium = PremiumDownloadManager.getInstance();
        for (PremiumDownloadEntity entity : premium.getAllEntities()) {
            if (entity.unSaveState == state) {
                premium.pause(entity);
            }
        }
        // The queue is taken whole; entries in another state go back into it.
        DownloadManager audioVideo = DownloadManager.getInstance();
        for (DownloadAudioVideoEntity entity : audioVideo.takeDownloadQueue()) {
            if (entity.state == state) {
                audioVideo.pauseDownload(entity);
            } else {
                audioVideo.startDownload(entity);
            }
        }
    }
}
