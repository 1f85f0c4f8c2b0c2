/*
 * Plays a media entity in a top-anchored dialog window that lets touches and key focus pass to the
 * activity underneath. The arguments supply the entity under "src", an optional list of
 * alternative play URLs under "PlayUrlList" and a "closeOnPlayCompleted" flag. setupContent reads
 * them, wires a PayVideoControl to the media view and starts playback. Closing runs through
 * closeDialog, which requests portrait when needed, and through dismiss, which stops playback
 * first. The dialog fills the screen in landscape and closes itself when the configuration returns
 * to portrait.
 */
package com.qualeno.liveroom.sub.dialog;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.controller.WscnVideoConfig;
import com.qualeno.global.media.model.PlayUriEntity;
import com.qualeno.global.media.model.PlayUriHelper;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.global.widget.PayVideoControl;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayFullDialog extends BaseDialogFragment {
    /**
     * Tag set on every media entity this dialog plays, both the initial one and each one rebuilt
     * by updateSource.
     */
    private final String TAG = "VideoPlayFullDialog";

    @BindView(R2.id.videoView)
    protected WscnMediaView videoView;
    /**
     * Created on the first setupContent call and reused after that; a subclass can supply a
     * different control by overriding createControl.
     */
    protected PayVideoControl control;

    private WscnMediaEntity mediaEntity = null;

    private String tag;

    @Override
    public int getLayoutRes() {
        return R.layout.live_room_paid_dialog_video;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onStart() {
        // FLAG_NOT_TOUCH_MODAL passes touches outside the window to the windows behind it, and
        // FLAG_NOT_FOCUSABLE leaves key input with the activity.
        WindowManager.LayoutParams lp = getDialog().getWindow()
                .getAttributes();
        lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        getDialog().getWindow().setAttributes(lp);

        getDialog().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The attributes are set before super.onStart(), where DialogFragment shows the dialog, so
        // the flags are in place when the window appears.
        super.onStart();
    }

    @Override
    public void setupContent() {

        if (control == null) {
            control = createControl();
        }
        control.setOnFullScreenListener(VideoPlayFullDialog.this::onFullScreenClick);
        control.setCloseListener(VideoPlayFullDialog.this::onCloseClick);

        videoView.setMediaController(control);

        Bundle arguments = getArguments();

        mediaEntity = arguments.getParcelable("src");

        // Without a playable URL the dialog closes at once, and no playback listeners are
        // attached.
        if (mediaEntity == null || TextUtils.isEmpty(mediaEntity.getUrl())) {
            dismiss();
            return;
        }

        ArrayList<PlayUriEntity> playUrlEntities = arguments.getParcelableArrayList("PlayUrlList");
        // When alternative URLs are given, the control lists them with the default entry's
        // resolution selected, and choosing another entry rebuilds the entity with a key derived
        // from the whole list.
        if (playUrlEntities != null && mediaEntity != null) {
            PlayUriEntity defaultEntity = PlayUriHelper.pickDefault(playUrlEntities);
            control.setPlayUrls(playUrlEntities, defaultEntity.resolution);
            String key = PlayUriHelper.buildKey(playUrlEntities);
            control.setLiveSourceChangeCallback((PlayUriEntity item) -> updateSource(key, item));
        }

        // The same flag decides whether the dialog closes after playback ends and after a playback
        // error.
        boolean closeOnPlayCompleted = arguments.getBoolean("closeOnPlayCompleted", false);
        videoView.setOnPreparedListener(VideoPlayFullDialog.this::onPrepared);
        videoView.setOnCompletionListener((IMediaPlayer mp) -> onCompletion(closeOnPlayCompleted, mp));
        videoView.setOnErrorListener((IMediaPlayer mp, int what, int extra) -> onError(closeOnPlayCompleted, mp, what, extra));
        control.setConfig(new WscnVideoConfig.Builder().setFullScreen(true).build());

        mediaEntity.setTag(TAG);
        videoView.setMediaEntity(mediaEntity);
        control.onScreenOrientationChanged(false);
        videoView.start();

    }

    private void onFullScreenClick(View view) {
        closeDialog();
    }

    private void onCloseClick(View view) {
        videoView.pause();
        closeDialog();
    }

    /**
     * Replaces the current entity with one built from the chosen URI, TAG and the list key, then
     * restarts playback.
     */
    private void updateSource(String key, PlayUriEntity item) {
        mediaEntity = WscnMediaEntity.buildEntityWithKey(item.uri, TAG, key);
        videoView.setMediaEntity(mediaEntity);
        videoView.start();
    }

    private void onPrepared(IMediaPlayer iMediaPlayer) {
        startPlayback();
    }

    private void onCompletion(boolean closeOnComplete, IMediaPlayer iMediaPlayer) {
        videoView.pause();
        if (closeOnComplete)
            closeDialog();
    }

    /**
     * Returns true to report the error to the video view as handled; playback is paused in either
     * case.
     */
    private boolean onError(boolean closeOnComplete, IMediaPlayer iMediaPlayer, int i, int i1) {
        videoView.pause();
        if (closeOnComplete)
            closeDialog();
        return true;
    }

    public void startPlayback() {
        videoView.start();
        control.onScreenOrientationChanged(false);
    }

    public PayVideoControl createControl() {
        return new PayVideoControl(getActivity(), false);
    }

    // Switches the activity back to portrait before closing
    private void closeDialog() {
        // Does nothing once the fragment is detached. A null context counts as portrait, so no
        // orientation request is made then. For example, rotating back to portrait reaches here
        // already in portrait, so the method only dismisses.
        if (!isAdded()) return;
        boolean isPortait = getContext() == null || getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (!isPortait) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Playback stops before the base dismiss runs; the null check lets dismiss run even if the
        // view field was never bound.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If restarting playback throws, the dialog closes instead of staying open without video.
        try {
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    @Override
    public int getStyleRes() {
        return R.style.VideoDialog;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        // In portrait the dialog is a 210 dp band at the top of the screen; in landscape it fills
        // the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return DensityUtils.dp2px(210.0f);
        } else {
            return WindowManager.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Returning to portrait ends the dialog through closeDialog.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            closeDialog();
        }
    }
}
