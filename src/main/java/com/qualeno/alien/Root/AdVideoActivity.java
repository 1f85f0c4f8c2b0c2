/*
 * Plays a video ad full screen, muted at first, with a countdown skip control, and sends a tap on
 * the ad to its landing page. doInitData reads the ad and an optional video path from the Intent
 * and starts the player. The prepared callback then reveals the ad views through showAd, which
 * mutes, restarts from zero and starts the countdown. The activity closes on skip, tap, completion
 * or error, and playbackEnded stops onResume from restarting a finished video.
 */
package com.qualeno.alien.Root;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.alien.R;
import com.qualeno.alien.widget.TimerJumpView;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.global.widget.PayVideoControl;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.AppInitHelper;
import com.qualeno.helper.utils.UrlRouter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * android 版本的 ivanka ad
 */
public class AdVideoActivity extends BaseActivity {

    private IvankaAdEntity adEntity;

    private WscnMediaView videoView;
    private IconView volumeIcon;
    private TimerJumpView jumpView;
    private View adLayout;
    private TextView wifiLoadText;

    /**
     * Set once playback completes or fails, so onResume no longer calls start on that player.
     */
    private boolean playbackEnded = false;
    /**
     * Mirrors the last mute or unmute that went through; it stays unchanged when either returns
     * early because there is no media player yet.
     */
    private boolean muted;

    @Override
    public int doGetContentViewId() {
        return R.layout.medusa_activity_ad_video;
    }


    @Override
    public void doInitSubViews(View view) {
        StatusBarUtils.setTranslucent(this, true);
        super.doInitSubViews(view);

        videoView = (WscnMediaView) view.findViewById(R.id.videoView);
        volumeIcon = (IconView) view.findViewById(R.id.iconVolume);
        jumpView = (TimerJumpView) view.findViewById(R.id.iv_jump);
        adLayout = view.findViewById(R.id.adLayout);
        wifiLoadText = (TextView) view.findViewById(R.id.wifiLoad);

        // A tap on this layer closes the ad and opens its landing page.
        view.findViewById(R.id.vClick).setOnClickListener(this::onAdViewClick);
        volumeIcon.setOnClickListener(this::onVolumeIconClick);
    }

    private void onAdViewClick(View v) {
        finish();
        handleAdClick(adEntity);
    }

    private void onVolumeIconClick(View v) {
        if (muted) {
            unmute();
        } else {
            mute();
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        adEntity = getIntent().getParcelableExtra("ivankAdEntity");

        AdVideoController mVideoControl = new AdVideoController(this, false);
        videoView.setMediaController(mVideoControl);
        videoView.setOnPreparedListener(this::onPrepared);
        videoView.setOnCompletionListener(this::onCompletion);
        videoView.setOnErrorListener(this::onError);

        String adVideoPath = getIntent().getStringExtra("ad_video_path");

        // A non-empty ad_video_path extra wins; otherwise the URI of the ad's first resource is
        // played, which reads adEntity, so the ivankAdEntity extra is needed in that case.
        WscnMediaEntity entity = WscnMediaEntity.buildEntityWithKey(TextUtils.isEmpty(adVideoPath) ?
                adEntity.getFirstResource().uri : adVideoPath, "");

        entity.mSilent = true;
        videoView.setMediaEntity(entity);
        videoView.setNeedWifiTips(false);
        videoView.start();
    }

    private void onPrepared(IMediaPlayer iMediaPlayer) {
        showAd();
    }

    private void onCompletion(IMediaPlayer iMediaPlayer) {
        finish();
        playbackEnded = true;
    }

    /**
     * Returning true tells the player that the error was handled after the activity closes.
     */
    private boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        finish();
        playbackEnded = true;
        return true;
    }

    public void showAd() {
        videoView.setVisibility(View.VISIBLE);
        volumeIcon.setVisibility(View.VISIBLE);
        wifiLoadText.setVisibility(View.VISIBLE);

        mute();

        videoView.start();
        videoView.seekTo(0);
        long duration = videoView.getDuration();

        // show_secs is in seconds and becomes milliseconds, e.g. 5 gives 5000; with show_secs 0 or
        // below, the countdown lasts the video duration read right after the seek.
        long timerDuration = adEntity.show_secs > 0 ? (adEntity.show_secs * 1000) : duration;
        jumpView.startTick(this::onSkipClick, timerDuration);
        adLayout.setVisibility(View.VISIBLE);
    }

    private void onSkipClick(View v) {
        finish();
    }

    public void unmute() {
        if (videoView.getMediaPlayer() == null) {
            return;
        }

        muted = false;
        volumeIcon.setText(ResourceUtils.getString(R.string.icon_volume_opened));
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Plays the ad at the device's current music volume as a 0 to 1 fraction, e.g. level 6 of
        // a maximum 15 gives 0.4.
        float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        videoView.setVolume(streamVolume);
        videoView.requestAudio(true);
    }

    public void mute() {
        if (videoView.getMediaPlayer() == null) {
            return;
        }

        muted = true;

        volumeIcon.setText(ResourceUtils.getString(R.string.icon_volume_closed));
        videoView.setVolume(0.0F);
        videoView.requestAudio(false);
    }

    /**
     * Records the click on the ad and runs app init, then opens the landing URI in an external
     * browser when landing_browser is set, or through the in-app router otherwise.
     */
    private void handleAdClick(IvankaAdEntity adEntity) {
        adEntity.onClick();
        AppInitHelper.init();
        if (adEntity.landing_browser) {
            ActivityNavigator.openInBrowser(this, adEntity.getLandingUri());
        } else {
            UrlRouter.route(adEntity.getLandingUri(), this);
        }
        finish();
    }

    /**
     * Media controller whose show methods do nothing, so player controls never appear over the ad.
     */
    public static class AdVideoController extends PayVideoControl {
        public AdVideoController(Context context, boolean contentLocked) {
            super(context, contentLocked);
        }

        @Override
        public void show() {
            // no-op
        }

        @Override
        public void show(int timeout) {
            // no-op
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Cancels the countdown and stops the player before the base teardown, so neither outlives the
     * activity.
     */
    @Override
    public void onDestroy() {
        jumpView.cancel();
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!playbackEnded) {
            videoView.start();
        }
    }

    /**
     * Back presses are ignored; the ad closes only through skip, tap, completion or error.
     */
    @Override public void onBackPressed() {
        // no-op
    }
}
