package com.qualeno.global.media;

/**
 * What a player is asked to play: the address, the key of the video (shared by all its sources,
 * used to save progress; none for a one-off clip), the tag of the place that plays it (the same
 * video in two places is two playbacks), whether the address bypasses the cache (live streams)
 * and whether it plays without taking the audio focus.
 */
public class WscnMediaEntity {

    private final String url;
    private final String key;
    private String tag;
    private final boolean nocache;
    public boolean mSilent;

    private WscnMediaEntity(String url, String tag, String key, boolean nocache) {
        this.url = url;
        this.tag = tag == null ? "" : tag;
        this.key = key;
        this.nocache = nocache;
    }

    public static WscnMediaEntity buildEntity(String url) {
        return new WscnMediaEntity(url, "", null, false);
    }

    public static WscnMediaEntity buildEntity(String url, String tag) {
        return new WscnMediaEntity(url, tag, null, false);
    }

    public static WscnMediaEntity buildEntityWithKey(String url, String key) {
        return new WscnMediaEntity(url, "", key, false);
    }

    public static WscnMediaEntity buildEntityWithKey(String url, String tag, String key) {
        return new WscnMediaEntity(url, tag, key, false);
    }

    public static WscnMediaEntity buildEntityWithKey(String url, String tag, String key, boolean nocache) {
        return new WscnMediaEntity(url, tag, key, nocache);
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag == null ? "" : tag;
    }

    public boolean isNocache() {
        return nocache;
    }
}
