/*
 * Bottom sheet dialog that shows the audio player view at full screen height, anchored to the top.
 * The constructor inflates the layout against the current activity from ActivityStack. It sets the
 * sheet's peek height to the screen height, pins the sheet to the top and makes its background
 * transparent. It then binds the views, dismisses with a toast if the playlist is empty, and
 * decides whether to show a playback tip. Every dismiss first calls onDestroy on the player view.
 */
package com.qualeno.podcast.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;
import com.qualeno.podcast.playback.MediaPlayerManager;
import com.qualeno.podcast.widget.AudioRoundControllerView;

/**
 * 播放器页面
 */
public class AudioPlayerDialog extends BottomSheetDialog {
    private FragmentActivity activity;

    @BindView(R2.id.tipClose)
    View tipClose;

    @BindView(R2.id.tipLayout)
    View tipLayout;

    @BindView(R2.id.videoView)
    AudioRoundControllerView videoView;

    private BottomSheetBehavior sheetBehavior;

    @BindView(R2.id.titleBar)
    IconView titleBar;

    public AudioPlayerDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        activity = ActivityStack.getInstance().getCurrentActivity();

        View rootView = LayoutInflater.from(activity).inflate(R.layout.podcast_dialog_audio_player, null);
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The parent exists only after setContentView; BottomSheetBehavior.from throws
        // IllegalArgumentException if that parent lacks CoordinatorLayout params with a
        // BottomSheetBehavior.
        View parent = (View) rootView.getParent();
        sheetBehavior = BottomSheetBehavior.from(parent);
        rootView.measure(0, 0);
        // A peek height equal to the screen height makes the sheet open at its full height instead
        // of partly collapsed.
        sheetBehavior.setPeekHeight(DensityUtils.getScreenHeight());
        // The parent's gravity is changed from the bottom to TOP, so the sheet lays out from the
        // top edge of the screen.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        layoutParams.gravity = Gravity.TOP;
        parent.setLayoutParams(layoutParams);
        //设置背景色
        getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
        // This call must precede checkPodcastData and showPlayBackTip, which use videoView,
        // tipLayout and tipClose; those stay null until binding.
        initListeners(rootView);

        checkPodcastData();
        showPlayBackTip();
    }

    /**
     * 初始化监听器
     */
    public void initListeners(View view) {
        // Binding a Dialog this way looks views up in the window's decor view; see the
        // one-argument AudioPlayerDialog_ViewBinding constructor.
        ButterKnife.bind(this);
        titleBar.setOnClickListener(v -> onTitleBarClick(v));
    }

    private void onTitleBarClick(View view) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void checkPodcastData() {
        // A playlist size of zero or less shows a toast and hides and dismisses the sheet.
        if (MediaPlayerManager.getInstance().getPlaylistSize() <= 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.podcast_data_exception_try_later));
            dismissWithError();
        }
        videoView.setVisibility(View.VISIBLE);
    }

    private void showPlayBackTip() {
        // The tip shows only for stored counts 0, 3, 6 and 9; it writes back the value it read, so
        // this method never changes the count.
        int tipTimes = PreferenceUtils.getInt("playBackTip", "tipTimes", 0);
        if (tipTimes < 10 && tipTimes % 3 == 0) {
            tipLayout.setVisibility(View.VISIBLE);
            PreferenceUtils.putInt("playBackTip", "tipTimes", tipTimes);
        } else {
            tipLayout.setVisibility(View.GONE);
        }
        tipClose.setOnClickListener(v -> onTipCloseClick(v));
    }

    private void onTipCloseClick(View v) {
        tipLayout.setVisibility(View.GONE);
        // 100 is at least 10, so the tip stays hidden on every later opening.
        PreferenceUtils.putInt("playBackTip", "tipTimes", 100);
    }

    private void dismissWithError() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        dismiss();
    }

    @Override
    public void dismiss() {
        // Guards the case where dismiss runs while videoView is still unbound.
        if (videoView != null) {
            videoView.onDestroy();
        }
        super.dismiss();
    }

}
