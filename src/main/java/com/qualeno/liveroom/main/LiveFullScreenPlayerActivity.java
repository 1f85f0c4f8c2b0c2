/*
 * Full-screen video player. It reads the source and options from the intent extras, sets up a
 * full-screen media controller and plays. Every exit path (back, the full-screen toggle, the back
 * title action and a missing url) goes through finishPlayer, so the caller always gets RESULT_OK.
 */
package com.qualeno.liveroom.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.controller.BaseMediaController;
import com.qualeno.global.media.controller.WscnVideoConfig;
import com.qualeno.global.media.model.PlayUriEntity;
import com.qualeno.global.media.model.PlayUriHelper;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.liveroom.R;

import java.util.ArrayList;

/**
 * Plays one video in landscape over the whole screen: the source under "pay_url", its title under
 * "title" and, when given, the other resolutions under "pay_url_list". Leaving it returns RESULT_OK
 * to the list that started it, which then resumes its card.
 */
public class LiveFullScreenPlayerActivity extends BaseActivity<Object, WeakHolder<Object>> {

    private static final String TAG = "LiveFullScreenPlayer";

    /**
     * Both are created in doInitSubViews, which must run before doInitData uses them.
     */
    private WscnMediaView videoView;
    private BaseMediaController controller;

    @Override
    public void doBefore(Bundle bundle) {
        // Follows the sensor between the two landscape orientations.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Hides the status bar and keeps the screen awake while the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.live_room_activity_full_screen_player;
    }

    @Override
    public void doInitSubViews(View rootView) {
        videoView = rootView.findViewById(R.id.videoView);
        controller = new BaseMediaController(this);
        controller.setConfig(new WscnVideoConfig.Builder().setFullScreen(true).build());
        // Here the full-screen toggle leaves the player instead of shrinking it.
        controller.setOnFullScreenListener(view -> finishPlayer());
        controller.setTitleActionListener(getIntent().getStringExtra("title"), view -> {
            // Of the title actions, only the back button does anything.
            if (view.getId() == R.id.videoBack) {
                finishPlayer();
            }
        });
        videoView.setMediaController(controller);
    }

    @Override
    public void doInitData() {
        String url = getIntent().getStringExtra("pay_url");
        // Without a source there is nothing to play, so the activity closes at once, still with
        // RESULT_OK.
        if (TextUtils.isEmpty(url)) {
            finishPlayer();
            return;
        }
        ArrayList<PlayUriEntity> playUrls = getIntent().getParcelableArrayListExtra("pay_url_list");
        // With only one source, the url itself serves as the media key.
        String key = url;
        if (playUrls != null && !playUrls.isEmpty()) {
            // With a resolution list, the key is built from the whole list, so each resolution of
            // this video shares one key.
            key = PlayUriHelper.buildKey(playUrls);
            controller.setPlayUrls(playUrls, PlayUriHelper.pickDefault(playUrls).resolution);
            // An effectively final copy of the key, so the lambda can capture it.
            String sourceKey = key;
            // Switching resolution plays the chosen uri under the same key.
            controller.setLiveSourceChangeCallback(item -> play(item.uri, sourceKey));
        }
        controller.onScreenOrientationChanged(true);
        play(url, key);
    }

    /**
     * Wraps the url in a new media entity under the given key and starts it. Resolution switches
     * call this again.
     */
    private void play(String url, String key) {
        videoView.setMediaEntity(WscnMediaEntity.buildEntityWithKey(url, TAG, key));
        videoView.start();
    }

    private void finishPlayer() {
        // The result must be set before finish to reach the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when the activity leaves the foreground.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops playback before the base class tears the activity down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
