package com.qualeno.alien.lazyload;

import android.app.Application;

/**
 * Owns the start-up work of the process: created in Application.onCreate, it runs AppInitializer
 * (RPC, router, account, image loader, observers, push) and the lazily fetched configs; destroy
 * shuts that work down again.
 */
public class LazyLoadManager {

    private final Application application;

    public LazyLoadManager(Application application) {
        this.application = application;
        AppInitializer.getInstance(application);
        LazyLoadInitializer.preload();
    }

    public void destroy() {
        AppInitializer.getInstance(application).shutdown();
    }
}
