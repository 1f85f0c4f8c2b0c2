package com.qualeno.global.media;

import android.net.Uri;

/**
 * The address a player should open for a remote media address: through the caching proxy, or as
 * it is for live streams (the same rule as {@link PlayerManager#resolveUri}).
 */
public class RealUriResolver {

    private static final RealUriResolver INSTANCE = new RealUriResolver();

    public static RealUriResolver getInstance() {
        return INSTANCE;
    }

    /** The address to play, or "" for an empty one. */
    public String resolve(String url) {
        Uri uri = PlayerManager.resolveUri(WscnMediaEntity.buildEntity(url));
        return uri == null ? "" : uri.toString();
    }
}
