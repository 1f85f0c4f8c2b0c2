/*
 * An always-visible audio controller bar for one audio item, built on a media controller base.
 * setData stores title, URL and image. setVideoView supplies the PodcastVideoView, and both must
 * come before the controller view is initialised, because initControllerView reads the title and
 * the video view. The play button starts this item through AudioPlayerManager only if it isn't
 * already current, then binds and starts the video view. The controller registers as a play-state
 * observer during initialisation and unregisters on detach. mediaPlayIndexChange shows the play
 * button again when another item becomes current.
 */
package com.qualeno.premium.sub.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import com.qualeno.podcast.callback.PlayStateObserver;
import com.qualeno.podcast.model.AudioEntity;
import com.qualeno.podcast.observer.AudioObserverRegistry;
import com.qualeno.podcast.player.AudioPlayerManager;
import com.qualeno.podcast.widget.PodcastVideoView;
import com.qualeno.premium.R;

import tv.danmaku.ijk.media.widget.media.AndroidMediaController;

public class PayAudioControl extends AndroidMediaController implements PlayStateObserver {

    private String title;
    private String imageUrl;
    private String url;
    private TextView titleTv;
    private ImageView videoViewPlay;
    private PodcastVideoView videoView;
    private AudioPlayerManager playerManager;

    public PayAudioControl(Context context, boolean useFastForward) {
        super(context, useFastForward);
        // Replaces the drawable ids the base class uses for its pause/play icons. This must happen
        // before the controller layout is built.
        IC_MEDIA_PAUSE_ID = R.drawable.paid_play_pause;
        IC_MEDIA_PLAY_ID = R.drawable.paid_playing;
        playerManager = AudioPlayerManager.getInstance();
    }

    @Override
    protected int getControllerLayoutId() {
        return R.layout.paid_view_audio_control;
    }

    @Override
    protected void initControllerView(final View view) {
        super.initControllerView(view);

        titleTv = (TextView) view.findViewById(R.id.titleTv);
        videoViewPlay = (ImageView) view.findViewById(R.id.videoViewPlay);

        // setData must run first; otherwise the title is null and the TextView shows nothing.
        titleTv.setText(title);

        view.setVisibility(View.VISIBLE);
        videoViewPlay.setImageResource(IC_MEDIA_PLAY_ID);
        // Starts this item's audio only when the current audio is not already this URL, so a click
        // on an item already playing does not restart it.
        videoViewPlay.setOnClickListener(v -> {
            if (!isCurrentAudio()) {
                playerManager.play(title,url,imageUrl);
            }
            bindPlayer();
            videoView.start();
        });

        // Playback begins as soon as the video view reports it is prepared.
        videoView.setOnPreparedListener(player -> videoView.start());

        // Each call of initControllerView registers this instance. The matching removal is in
        // onDetachedFromWindow.
        AudioObserverRegistry.getInstance().registerObserver(this);


    }

    private void bindPlayer() {
        // With an empty URL the play button stays visible and no player is bound.
        if (!TextUtils.isEmpty(url)) {
            videoViewPlay.setVisibility(View.GONE);
            videoView.onBindMediaPlayer();
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void mediaPlayIndexChange() {
        // When the playing item changes, the play button comes back if it is no longer this URL.
        // Otherwise the player is bound and the bar is shown with a 500 ms timeout.
        if (!isCurrentAudio()) {
            videoViewPlay.setVisibility(VISIBLE);
        } else {
            videoViewPlay.setVisibility(View.GONE);
            videoView.onBindMediaPlayer();
            show(500);
        }
    }

    private boolean isCurrentAudio() {
        AudioEntity entity = playerManager.getCurrentAudio();
        if (entity != null) {
            String url = entity.getUrl();
            // The current audio's URL must be non-empty and equal to this.url. If this.url is null
            // or empty, the item is never current.
            if (!TextUtils.isEmpty(url)&& TextUtils.equals(url, this.url)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public void resume() {
        // Rebinds only when something is playing and that item is this URL, so returning to a
        // screen with different audio leaves the play button showing.
        if (videoView != null && playerManager != null && playerManager.isPlaying() && isCurrentAudio()) {
            bindPlayer();
        }
    }

    @Override public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        super.setMediaPlayer(player);
        // Shows the controller as soon as a player is attached.
        show();
    }

    public void setData(String title, String url, String imageUrl) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // the pause button stays usable whatever the controller state
        mPauseButton.setEnabled(true);
    }

    public void setVideoView(PodcastVideoView videoView) {
        this.videoView = videoView;
        // Makes the video view visible as soon as it is supplied.
        this.videoView.setVisibility(View.VISIBLE);
        show(500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AudioObserverRegistry.getInstance().unregisterObserver(this);
    }
}
