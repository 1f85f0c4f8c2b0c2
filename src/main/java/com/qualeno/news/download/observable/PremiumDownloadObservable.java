package com.qualeno.news.download.observable;

import android.database.Observable;

import com.qualeno.news.download.listener.CompletionListener;

/**
 * The premium article download holders' shared signal: each holder registers once and reloads its
 * article text when it fires.
 */
public class PremiumDownloadObservable extends Observable<CompletionListener> {

    private static final PremiumDownloadObservable INSTANCE = new PremiumDownloadObservable();

    public static PremiumDownloadObservable getInstance() {
        return INSTANCE;
    }
}
