package com.qualeno.global.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.qualeno.global.media.PlayerDropListener;
import com.qualeno.global.media.PlayerManager;
import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.controller.BaseMediaController;
import com.qualeno.global.media.util.MediaCacheHelper;
import com.qualeno.global.media.util.NoWifiConfig;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.media.IMediaController;

/**
 * Video view on the app's one shared player ({@link PlayerManager}): set the entity, then start.
 * Until the video shows, the first-frame image covers the view. Off Wi-Fi, unless the user allowed
 * it or the video is cached, start asks first (setNeedWifiTips(false) skips that). When another
 * view takes the player, this one lets go of it and tells its drop listener. Progress is saved
 * under the entity's key on pause and stop, and playback goes on from there. While it plays with
 * a controller, a touch shows or hides the controller.
 */
public class WscnMediaView extends FrameLayout implements MediaController.MediaPlayerControl, SurfaceHolder.Callback {

    private final SurfaceView surfaceView;
    private final WscnImageView firstFrame;
    private SurfaceHolder surfaceHolder;
    private WscnMediaEntity mediaEntity;
    private IMediaController controller;
    private IMediaPlayer player;
    private boolean needWifiTips = true;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private PlayerDropListener dropListener;
    private int aspectMode = ASPECT_FILL;

    /** Aspect modes: the picture at 16:9 inside the view, or over the whole view. */
    public static final int ASPECT_FIT_16_9 = 0;
    public static final int ASPECT_FILL = 1;

    public WscnMediaView(Context context) {
        this(context, null);
    }

    public WscnMediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WscnMediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        firstFrame = new WscnImageView(context);
        firstFrame.setVisibility(GONE);
        addView(firstFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WscnMediaEntity getMediaEntity() {
        return mediaEntity;
    }

    public void setMediaEntity(WscnMediaEntity mediaEntity) {
        this.mediaEntity = mediaEntity;
    }

    /** Image shown over the view until the video plays. */
    public void setFirstFrameUrl(String url) {
        firstFrame.setVisibility(url == null || url.isEmpty() ? GONE : VISIBLE);
        ImageLoader.loadImage(url, firstFrame, 0);
    }

    public boolean getNeedWifiTips() {
        return needWifiTips;
    }

    public void setNeedWifiTips(boolean needWifiTips) {
        this.needWifiTips = needWifiTips;
    }

    public void setMediaController(IMediaController controller) {
        if (this.controller != null) {
            this.controller.hide();
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.hide();
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    /** Told when another view takes the shared player from this one. */
    public void setOnDropListener(PlayerDropListener listener) {
        dropListener = listener;
    }

    /** The shared player while this view holds it, else null. */
    public IMediaPlayer getMediaPlayer() {
        return player;
    }

    @Override
    public void start() {
        if (mediaEntity == null) {
            return;
        }
        if (player != null) {
            player.start();
            return;
        }
        if (needWifiTips && !NoWifiConfig.isNoWifiPlayAllowed() && !MediaCacheHelper.isCachedOrLocal(mediaEntity.getUrl())) {
            MediaCacheHelper.showMobileDataDialog((dialog, which) -> {
                if (which == 0) {
                    play();
                }
            });
        } else {
            play();
        }
    }

    private void play() {
        PlayerManager manager = PlayerManager.getInstance();
        manager.play(mediaEntity, this::onDropPlayer);
        player = manager.getPlayer();
        if (player == null) {
            return;
        }
        player.setOnPreparedListener(mp -> {
            firstFrame.setVisibility(GONE);
            long saved = MediaCacheHelper.getSavedProgress(mediaEntity);
            if (saved > 0 && saved < mp.getDuration()) {
                mp.seekTo(saved);
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
            if (controller != null) {
                controller.show();
            }
        });
        player.setOnCompletionListener(mp -> {
            MediaCacheHelper.saveProgress(mediaEntity, 0);
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> errorListener != null && errorListener.onError(mp, what, extra));
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    private void onDropPlayer() {
        if (player != null) {
            MediaCacheHelper.saveProgress(mediaEntity, player.getCurrentPosition());
        }
        player = null;
        if (controller != null) {
            controller.hide();
        }
        if (dropListener != null) {
            dropListener.onDropPlayer();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
            MediaCacheHelper.saveProgress(mediaEntity, player.getCurrentPosition());
        }
    }

    /** Stops and lets go of the shared player; the progress is kept for the next start. */
    public void stopPlayback() {
        if (player != null) {
            MediaCacheHelper.saveProgress(mediaEntity, player.getCurrentPosition());
            player = null;
            PlayerManager.getInstance().stopPlayer();
        }
        if (controller != null) {
            controller.hide();
        }
    }

    /** Sets how the picture sits in the view (ASPECT_FIT_16_9 or ASPECT_FILL). */
    public void changeAspectRaito(int mode) {
        aspectMode = mode;
        fitSurface(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitSurface(w, h);
    }

    private void fitSurface(int w, int h) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER);
        if (aspectMode == ASPECT_FIT_16_9 && w > 0 && h > 0) {
            lp.width = Math.min(w, h * 16 / 9);
            lp.height = lp.width * 9 / 16;
        }
        surfaceView.setLayoutParams(lp);
    }

    /** Ends this view's playback as if it had run to its end: the player is let go, the entity kept. */
    public void onComplete() {
        stopPlayback();
    }

    /** Lets go of the player; with clearEntity the entity is forgotten as well. */
    public void release(boolean clearEntity) {
        stopPlayback();
        if (clearEntity) {
            mediaEntity = null;
        }
    }

    /** Takes or gives back the audio focus for this playback. */
    public void requestAudio(boolean request) {
        PlayerManager.getInstance().requestAudioFocus(request);
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    @Override
    public int getDuration() {
        return player == null ? 0 : (int) player.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        if (player != null) {
            player.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (controller == null || player == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (controller instanceof BaseMediaController && !((BaseMediaController) controller).isCanTouch()) {
                return true;
            }
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
