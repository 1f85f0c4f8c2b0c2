/*
 * Creates one media view per play call and reports its progress to a single callback: loading at
 * once, then either prepared together with the view, or error. Either outcome calls release, which
 * drops the callback. After the first prepared or error event, no further events reach any
 * callback, including those from later play calls on the same controller.
 */
package com.qualeno.liveroom.sub.player;

import android.content.Context;

import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.widget.WscnMediaView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerController {

    private Context context;
    PlayerCallback callback;

    public PlayerController(Context context, PlayerCallback callback) {
        this.context = context;
        this.callback = callback;
    }



    public void play(final String videoUrl) {

        // The view is new on each call and leaves this class only through onPlayerReady.
        final WscnMediaView view = createMediaView(videoUrl);

        if (callback != null) {
            // Loading is reported synchronously, before the listeners are set and before start.
            callback.onStateChanged(videoUrl, PlayerCallback.STATE_LOADING);
        }
        view.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final IMediaPlayer iMediaPlayer) {
                if (callback != null) {
                    // The prepared state is keyed by the player's data source rather than by
                    // videoUrl.
                    callback.onStateChanged(iMediaPlayer.getDataSource(), PlayerCallback.STATE_PREPARED);
                    callback.onPlayerReady(view);
                }
                // Releasing right after the first prepared event means a second play on this
                // controller reports nothing.
                release();
            }
        });
        view.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(final IMediaPlayer iMediaPlayer, int i, int i1) {
                if (callback != null) {
                    callback.onStateChanged(iMediaPlayer.getDataSource(), PlayerCallback.STATE_ERROR);
                }
                release();
                return false;
            }
        });
        view.start();
    }



    public void release() {
        callback = null;
    }


    /**
     * The view is given the URL here; play starts it once its listeners are set.
     */
    private WscnMediaView createMediaView(String videoUrl) {
        WscnMediaView view = new WscnMediaView(context);
        view.setMediaEntity(WscnMediaEntity.buildEntity(videoUrl));
        return view;
    }


}
