package com.qualeno.news.download.observable;

import com.qualeno.news.download.manager.PremiumDownloadManager;

/**
 * The premium article downloads' progress signals, as the downloading list drives them: refresh
 * re-announces every download's state, unregisterAll drops the listeners of rows that are gone.
 */
public class DownloadObservableManager {

    private static final DownloadObservableManager INSTANCE = new DownloadObservableManager();

    public static DownloadObservableManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        for (PremiumDownloadEntity entity : PremiumDownloadManager.getInstance().getAllEntities()) {
            entity.observable.notifyChanged(PremiumDownloadEntity.UPDATE_STATE);
        }
    }

    public void unregisterAll() {
        for (PremiumDownloadEntity entity : PremiumDownloadManager.getInstance().getAllEntities()) {
            entity.observable.unregisterAll();
        }
    }
}
