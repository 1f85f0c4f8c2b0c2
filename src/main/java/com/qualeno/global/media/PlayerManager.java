package com.qualeno.global.media;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.pelviza.download.DownloadManager;
import com.pelviza.download.DownloadTask;
import com.qualeno.global.media.util.MediaCacheHelper;
import com.qualeno.global.media.util.NoWifiConfig;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.UtilsContextManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Manages the shared player for audio and video playback.
 */
public class PlayerManager {
    private static PlayerManager instance;

    private WscnMediaEntity currentEntity;
    private IMediaPlayer player;
    private Context context;
    private List<PlayerDropListener> dropListeners;

    /**
     * Synchronized so that concurrent first calls still create only one shared manager.
     */
    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /**
     * The context comes from UtilsContextManager, not from any caller.
     */
    private PlayerManager() {
        context = UtilsContextManager.getInstance().getContext();
    }

    /**
     * The entry of resource playing. Only a single resource plays at a time in the whole app.
     */
    public void play(WscnMediaEntity entity, PlayerDropListener playerDropListener) {
        String currentUrl = currentEntity == null ? "" : currentEntity.getUrl();
        String currentTag = currentEntity == null ? "" : currentEntity.getTag();
        String currentKey = currentEntity == null ? "" : currentEntity.getKey();
        // Counts as the same resource when the tags match and either the url or the key matches. A
        // new url with the same key and tag still counts as the same.
        if ((TextUtils.equals(currentUrl, entity.getUrl()) || TextUtils.equals(currentKey, entity.getKey())) &&
                TextUtils.equals(entity.getTag(), currentTag)) {
            //Same resource and tag: keep the listeners, only reset the player when the url changed.
            if (!TextUtils.equals(currentUrl, entity.getUrl())) {
                // The key matched but the url changed, so the old player is released and a new one
                // is built for the new url. Listeners are kept and are not notified.
                releasePlayer();
            }
        } else {
            //When setting data sources, drop other playings
            releasePlayer();
            notifyDropListeners();
        }

        //Register listeners
        if (dropListeners == null) {
            dropListeners = new ArrayList<>();
        }
        // Prevents duplicate registration, so each listener gets onDropPlayer once per drop. A
        // null listener can be added; notifyDropListeners skips it.
        if (!dropListeners.contains(playerDropListener)) {
            dropListeners.add(playerDropListener);
        }
        startPlayback(entity);
    }

    private void startPlayback(WscnMediaEntity entity) {
        // Set before the url check, so the entity becomes current even when nothing can be played.
        currentEntity = entity;
        // A player that survived play() is reused and only restarted. A new one is built only
        // after releasePlayer nulled it.
        if (player == null) {
            try {
                createPlayer();

                Uri uri = resolveUri(entity);
                // An empty url returns here, before setDataSource and startPlayer.
                if (uri == null) {
                    return;
                }
                player.setDataSource(context, uri);
                player.setScreenOnWhilePlaying(true);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setScreenOnWhilePlaying(true);
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                releasePlayer();
                return;
            }
        }
        startPlayer();
    }

    private void startPlayer() {
        if (player == null) {
            return;
        }
        // Silent entities play without requesting audio focus.
        if (!currentEntity.mSilent) {
            requestAudioFocus(true);
        }
        player.start();
    }

    public void requestAudioFocus(boolean request) {
        if (focusListener != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (request) {
                // Uses the same listener object as abandonAudioFocus, so the later abandon matches
                // this request.
                audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            } else {
                audioManager.abandonAudioFocus(focusListener);
            }
        }
    }

    private AudioManager.OnAudioFocusChangeListener focusListener = this::onAudioFocusChange;

    /**
     * Permanent and transient loss both only pause. Regaining focus never resumes playback here.
     */
    private void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            pausePlayer();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            pausePlayer();
        }
    }

    private void notifyDropListeners() {
        if (dropListeners != null && !dropListeners.isEmpty()) {
            //Drop player
            for (PlayerDropListener listener : dropListeners) {
                if (listener != null) {
                    listener.onDropPlayer();
                }
            }
            // Cleared after notifying, so a dropped listener is not called again on the next
            // takeover.
            dropListeners.clear();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // Any IllegalStateException from stop, reset or release is swallowed, and the
            // reference is still nulled below.
            try {
                player.stop();
                player.reset();
                player.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player = null;
        }
        // Runs even when no player exists.
        VideoCacheManager.getInstance().release();
    }

    public void pausePlayer() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void stopPlayer() {
        // Focus is abandoned before the player is released. Nothing is current afterwards: the
        // views that held the player have let go of it, so a later play drops none of them.
        requestAudioFocus(false);
        releasePlayer();
        currentEntity = null;
        if (dropListeners != null) {
            dropListeners.clear();
        }
    }

    /** Same as stopPlayer, under the name the live text player calls. */
    public void release() {
        stopPlayer();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public IMediaPlayer getPlayer() {
        return player;
    }

    public IMediaPlayer getMediaPlayer() {
        return getPlayer();
    }

    /**
     * Needs a non-null player. Multiplying before dividing keeps the integer result: 30000 of
     * 120000 ms gives 25. A duration of 0 or less gives 0.
     */
    public int getProgressPercent() {
        long current = player.getCurrentPosition();
        long total = player.getDuration();
        if (total > 0) {
            return (int) (current * 100 / total);
        }
        return 0;
    }

    private void createPlayer() {
        player = new ScreenOnPlayer(context);
    }

    /**
     * Resolution order: empty url gives null. .flv, .m3u8 and no-cache entities use the url as is.
     * A finished download with a task uses its file path. Anything else goes through the
     * VideoCacheManager proxy url.
     */
    public static Uri resolveUri(WscnMediaEntity entity) {
        String source = entity.getUrl();
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        if (!source.endsWith(".flv") && !source.endsWith(".m3u8") && !entity.isNocache()) {
            if (MediaCacheHelper.isFullyDownloaded(source)) {
                // Fully downloaded but without a task, for example an existing local path, falls
                // through to the proxy url.
                DownloadTask downloadTask = DownloadManager.instance.getTask(source);
                if (downloadTask != null) {
                    return Uri.parse(downloadTask.getFilePath());
                }
            }
            if (!TextUtils.isEmpty(source)) {
                Log.i("VideoCache", source);
                return Uri.parse(VideoCacheManager.getInstance().getProxyUrl(source));
            } else {
                return null;
            }
        } else {
            return Uri.parse(source);
        }
    }

    /**
     * Check if current data source is cached.
     */
    public boolean isCurrentDataSourceCached() {
        if (player != null) {
            // This is the url the player was given, which resolveUri may have turned into a file
            // path or a proxy url.
            String url = player.getDataSource();
            //Check if it's cached
            return VideoCacheManager.getInstance().isCached(url);
        }
        return false;
    }

    /**
     * Check if current playing video is loaded through mobile network. Used for showing the data consuming
     * tips if it's not cached. For cached videos, should go on playing.
     */
    public void checkMobileDataPlayback() {
        // Acts only while something is playing.
        if (currentEntity != null && isPlaying()) {
            if (MediaCacheHelper.isCachedOrLocal(currentEntity.getUrl())) {
                //Cached, continue play.
                return;
            }
            //Media stream is not cached, then check network status
            if (!StatusBarUtils.isWifiConnected() && !NoWifiConfig.isNoWifiPlayAllowed()) {
                pausePlayer();
                //Offer a dialog to resume playing on mobile network
                if (NetworkUtils.isMobileNetwork()) {
                    MediaCacheHelper.show2GPlayDialog(this::onMobileDataConfirm);
                }
            }
        }
    }

    private void onMobileDataConfirm(DialogInterface dialog, int which) {
        // 0 means the user chose to keep playing
        if (which == 0) {
            // After a pause the player still exists, so this only restarts it and requests focus
            // again.
            startPlayback(currentEntity);
        }
    }

    public boolean isIjkPlayer() {
        // createPlayer only ever builds ScreenOnPlayer, so this is true whenever a player exists.
        return player != null && player instanceof ScreenOnPlayer;
    }

    /**
     * Set playing speed. Returns false if the current player does not support it.
     */
    public boolean setPlaybackSpeed(float speed) {
        if (isIjkPlayer()) {
            ((ScreenOnPlayer)player).setSpeed(speed, 1.0f);
            return true;
        }
        return false;
    }

}
