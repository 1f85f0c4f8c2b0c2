/*
 * Handles a pause route by stopping playback through MediaPlayerManager, which also posts a
 * play-state change, rather than pausing it.
 */
package com.qualeno.podcast.route;

import android.util.Log;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.podcast.playback.MediaPlayerManager;

public class PausePlayRouteCallback implements RouterCallback {

    @Override
    public void run(RouterContext context) {
        Log.i("media", "pause");
        MediaPlayerManager.getInstance().stop();
    }
}
