/*
 * Dialog fragment that plays a video at the top of the screen: full width and 210dp tall in
 * portrait, and full screen otherwise. doInitData reads the src, routerUrl and
 * closeOnPlayCompleted arguments, wires a PayVideoControl and the player listeners, and starts
 * playback; onPause pauses and onResume restarts. playbackFinished is shared state: completion,
 * error and the close button set it, and preparation clears it. onDestroyView reads it, and if
 * playback is unfinished and the network is connected it hands the source and routerUrl to
 * BaseVideoService to keep playing. The full-screen button requests the opposite orientation, and
 * onConfigurationChanged resizes the window to match.
 */
package com.qualeno.liveroom.sub.dialog;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseDialog;
import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.global.widget.PayVideoControl;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.liveroom.R;
import com.qualeno.global.media.BaseVideoService;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoDialog extends BaseDialog {

    @BindView(R.id.videoView)
    protected WscnMediaView videoView;
    @BindView(R.id.streamStatusLayout)
    View streamStatusLayout;
    /**
     * Filled from the arguments in doInitData and kept for the hand-off to BaseVideoService in
     * onDestroyView.
     */
    private String routerUrl = "";
    private String mediaSrc = "";
    private boolean playbackFinished = false;
    protected PayVideoControl control;
    /**
     * Argument key for the window's y position; it is read in onCreateDialog and defaults to 0
     * when absent.
     */
    public static final String Y_OFFSET_KEY = "y_offset";

    private final String tag = "VideoDialog";


    @Override
    public int doGetContentViewId() {
        return R.layout.live_room_paid_dialog_video;
    }

    @Override
    public void doInitSubViews(View layout) {
        super.doInitSubViews(layout);
        ButterKnife.bind(this, layout);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Bundle bundle = getArguments();
        // Without arguments, the window keeps its default y position.
        if (bundle != null) {
            layoutParams.y = bundle.getInt(Y_OFFSET_KEY, 0);
        }
        window.setAttributes(layoutParams);
        return dialog;
    }

    @Override
    public void onStart() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Flags are OR-ed in, so flags already on the window stay set. NOT_FOCUSABLE together with
        // NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onStart();
    }

    @Override
    public void doInitData() {
        // Unless the FloatVideo preference is true, any background playback is stopped before this
        // dialog starts its own.
        if (!PreferenceUtils.getBoolean("FloatVideo")) {
            BaseVideoService.stop(getActivity());
        }
        super.doInitData();

        // Native libraries load once before the player is used; the profile started here is ended
        // in onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        // An existing control is reused; createControl is public so a subclass can supply a
        // different one.
        if (null == control) {
            control = createControl();
        }
        control.setOnFullScreenListener(view -> {
            control.hide();
            applyOrientation(getResources().getConfiguration().orientation);
        });
        control.setCloseListener(view -> {
            playbackFinished = true;
            videoView.pause();
            closeDialog();
        });
        videoView.setMediaController(control);
        Bundle bundle = getArguments();
        // The dialog must be created with arguments, because this path reads them without a null
        // check; src is the stream that both this view and the service hand-off use.
        mediaSrc = bundle.getString("src");
        routerUrl = bundle.getString("routerUrl", "");

        // Defaults to false, so the end of playback or an error only pauses and leaves the dialog
        // open.
        final boolean closeOnPlayCompleted = bundle.getBoolean("closeOnPlayCompleted", false);
        videoView.setOnPreparedListener(iMediaPlayer -> onVideoPrepared());
        videoView.setOnCompletionListener(iMediaPlayer -> {
            playbackFinished = true;
            videoView.pause();
            if (closeOnPlayCompleted) {
                closeDialog();
            }
        });
        videoView.setOnErrorListener((iMediaPlayer, i, i1) -> {
            playbackFinished = true;
            videoView.pause();
            if (closeOnPlayCompleted) {
                closeDialog();
            }
            // Returning true reports the error as handled by this listener.
            return true;
        });
        // The drop path closes without setting playbackFinished, so onDestroyView may still pass
        // the stream on to BaseVideoService.
        videoView.setOnDropListener(this::closeDialog);
        videoView.setMediaEntity(WscnMediaEntity.buildEntity(mediaSrc, "VideoDialog"));
        videoView.start();
    }

    public void onVideoPrepared() {
        // Cleared on every prepare, so a stream that prepares again counts as unfinished.
        playbackFinished = false;
        videoView.start();
        streamStatusLayout.setVisibility(View.GONE);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            control.onScreenOrientationChanged(true);
        } else {
            control.onScreenOrientationChanged(false);
        }
    }


    public PayVideoControl createControl() {
        return new PayVideoControl(getActivity(), false);
    }

    private void closeDialog() {
        // Restores portrait before dismissing, but only while a context is attached and the screen
        // is not already portrait.
        if (null != getContext() && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        dismiss();
        onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IjkMediaPlayer.native_profileEnd();
    }


    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // For example, closing with the close button sets playbackFinished and prevents the
        // hand-off, while a drop leaves it false and the service continues the same source.
        if (!playbackFinished && NetworkUtils.isConnected()) {
            BaseVideoService.setMedia(WscnMediaEntity.buildEntity(mediaSrc), routerUrl);
            BaseVideoService.start(videoView.getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If starting throws, the stack trace is printed and the dialog is dismissed instead of
        // staying open.
        try {
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }


    @Override
    public int getThemeResId() {
        return R.style.VideoDialog;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getDialogHeight() {
        // In portrait, 210dp is converted to pixels; in any other orientation the dialog fills the
        // screen.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? DensityUtils.dp2px(210.0F) : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void applyOrientation(int orientation) {
        // Flips orientation: from portrait the control is first told it is in portrait and
        // landscape is then requested; the resulting configuration change tells the control the
        // new state.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            control.onScreenOrientationChanged(true);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            control.onScreenOrientationChanged(false);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // getDialogHeight depends on orientation, so the window is resized after each change;
            // passing "not landscape" treats undefined orientation as portrait.
            getDialog().getWindow().setLayout(getDialogWidth(), getDialogHeight());
            videoView.setMediaController(control);
            control.onScreenOrientationChanged(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
