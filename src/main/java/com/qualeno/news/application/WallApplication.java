/*
 * Application subclass that stores itself in a static field during onCreate and creates a
 * LazyLoader there; getInstance returns null until onCreate has run.
 */
package com.qualeno.news.application;

import android.support.multidex.MultiDexApplication;

import com.qualeno.news.lazyload.LazyLoader;

/**
 * Custom Application class. Keeps a static instance and a lazy loader.
 */
public class WallApplication extends MultiDexApplication {


    static WallApplication instance;
    private LazyLoader lazyLoader;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        lazyLoader = new LazyLoader(this);

    }


    public static WallApplication getInstance() {
        return instance;
    }


    public void releaseLazyLoader(){
        // This depends on onCreate having run, because lazyLoader is assigned only there.
        lazyLoader.release();
    }


}
