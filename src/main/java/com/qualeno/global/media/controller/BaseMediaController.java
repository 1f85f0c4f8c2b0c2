package com.qualeno.global.media.controller;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.global.R;
import com.qualeno.global.media.WscnMediaController;
import com.qualeno.global.media.model.PlayUriEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's video controller over a player view: play/pause, seek bar with times, full-screen
 * button, a title row (back, favourite, offline cache, share) and, when sources are given, a
 * button that switches among the resolutions. Subclasses bring their own layout with the same
 * ids (see global_media_controller) and may leave any of them out. Action bars added by the
 * screen show and hide together with the controller. For live streams the seek bar and times
 * are hidden.
 */
public class BaseMediaController extends WscnMediaController implements IMediaController, IMediaPlayer.OnInfoListener {

    /** Icons of the pause button; set in initView, which subclasses may override after super. */
    protected int IC_MEDIA_PAUSE_ID;
    protected int IC_MEDIA_PLAY_ID;
    protected MediaControllerConfig config = new MediaControllerConfig();

    private final List<View> actionBars = new ArrayList<>();
    private OnClickListener fullScreenListener;
    private OnClickListener titleActionListener;
    private String title;
    private LiveSourceChangeCallback sourceChangeCallback;
    private LiveSourceChangeCallback downloadCallback;
    private List<PlayUriEntity> playUrls;
    private String resolution;
    private boolean isLive;
    private boolean canTouch = true;
    private boolean fullScreen;
    protected String roomCount;
    private View controllerView;

    public BaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public BaseMediaController(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        IC_MEDIA_PAUSE_ID = android.R.drawable.ic_media_pause;
        IC_MEDIA_PLAY_ID = android.R.drawable.ic_media_play;
    }

    @Override
    protected int getControllerLayoutId() {
        return R.layout.global_media_controller;
    }

    @Override
    public void setAnchorView(ViewGroup view) {
        super.setAnchorView(view);
        if (getChildCount() > 0) {
            getChildAt(0).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void initControllerView(View v) {
        super.initControllerView(v);
        controllerView = v;
        mPauseButton = v.findViewById(R.id.media_pause);
        mProgress = v.findViewById(R.id.media_progress);
        if (mPauseButton != null) {
            mPauseButton.setOnClickListener(view -> responseToPauseBtn());
        }
        View full = v.findViewById(R.id.media_fullscreen);
        if (full != null) {
            full.setOnClickListener(view -> {
                if (fullScreenListener != null) {
                    fullScreenListener.onClick(view);
                }
            });
        }
        View source = v.findViewById(R.id.media_resolution);
        if (source != null) {
            source.setOnClickListener(view -> switchSource());
        }
        for (int id : new int[]{R.id.videoBack, R.id.videoFav, R.id.videoCache, R.id.videoShare}) {
            View button = v.findViewById(id);
            if (button != null) {
                button.setOnClickListener(view -> {
                    if (id == R.id.videoCache && downloadCallback != null) {
                        downloadCallback.change(currentSource());
                    }
                    if (titleActionListener != null) {
                        titleActionListener.onClick(view);
                    }
                });
            }
        }
        applyState();
    }

    /** Shows what the settings made so far ask for in the controller view, if it exists yet. */
    private void applyState() {
        View v = controllerView;
        if (v == null) {
            return;
        }
        setVisible(v, R.id.videoFav, config.favEnabled);
        setVisible(v, R.id.videoCache, config.cacheEnabled);
        setVisible(v, R.id.videoShare, config.shareEnabled);
        setVisible(v, R.id.media_fullscreen, config.fullScreenEnabled);
        setVisible(v, R.id.media_progress, !isLive);
        setVisible(v, R.id.media_time_current, !isLive);
        setVisible(v, R.id.media_time_total, !isLive);
        setVisible(v, R.id.media_resolution, playUrls != null && playUrls.size() > 1);
        TextView titleView = v.findViewById(R.id.videoTitle);
        if (titleView != null) {
            titleView.setText(title != null ? title : config.title);
        }
        TextView sourceView = v.findViewById(R.id.media_resolution);
        if (sourceView != null) {
            sourceView.setText(resolution);
        }
        View full = v.findViewById(R.id.media_fullscreen);
        if (full != null) {
            full.setSelected(fullScreen);
        }
    }

    private static void setVisible(View root, int id, boolean visible) {
        View view = root.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** The pause button was pressed: pauses or resumes and redraws the button. */
    public void responseToPauseBtn() {
        doPauseResume();
        show();
    }

    @Override
    protected void updatePausePlay() {
        if (mPauseButton != null && mPlayer != null) {
            mPauseButton.setImageResource(mPlayer.isPlaying() ? IC_MEDIA_PAUSE_ID : IC_MEDIA_PLAY_ID);
        }
    }

    @Override
    protected int setProgress() {
        int position = super.setProgress();
        if (controllerView != null && mPlayer != null && !mDragging) {
            TextView current = controllerView.findViewById(R.id.media_time_current);
            TextView total = controllerView.findViewById(R.id.media_time_total);
            if (current != null) {
                current.setText(formatTime(position));
            }
            if (total != null) {
                total.setText(formatTime(mPlayer.getDuration()));
            }
        }
        return position;
    }

    static String formatTime(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);
        for (View bar : actionBars) {
            bar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hide() {
        super.hide();
        for (View bar : actionBars) {
            bar.setVisibility(GONE);
        }
    }

    /** A bar of the screen that shows and hides with the controller. */
    public void addActionBar(View bar) {
        if (bar != null && !actionBars.contains(bar)) {
            actionBars.add(bar);
            bar.setVisibility(isShowing() ? VISIBLE : GONE);
        }
    }

    public void setOnFullScreenListener(OnClickListener listener) {
        fullScreenListener = listener;
    }

    /** The title over the video and the listener of its back, favourite, cache and share buttons. */
    public void setTitleActionListener(String title, OnClickListener listener) {
        this.title = title;
        titleActionListener = listener;
        applyState();
    }

    public MediaControllerConfig getConfig() {
        return config;
    }

    public void setConfig(MediaControllerConfig config) {
        this.config = config;
        applyState();
    }

    /** The screen turned: full screen or not. */
    public void onScreenOrientationChanged(boolean isFullScreen) {
        fullScreen = isFullScreen;
        applyState();
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        applyState();
    }

    /** Whether a touch on the video shows and hides this controller. */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    /** The sources to choose among and the resolution now playing. */
    public void setPlayUrls(List<PlayUriEntity> playUrls, String resolution) {
        this.playUrls = playUrls;
        this.resolution = resolution;
        applyState();
    }

    public void setLiveSourceChangeCallback(LiveSourceChangeCallback callback) {
        sourceChangeCallback = callback;
    }

    /** Told with the playing source when the cache button is pressed. */
    public void setLiveDownloadCallback(LiveSourceChangeCallback callback) {
        downloadCallback = callback;
    }

    /** While the stream buffers the controls stay up; once it plays on they hide as usual. */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            show(0);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            show();
        }
        return false;
    }

    /** Number of viewers of a live room; subclasses that show it override this. */
    public void setLiveRoomCount(String count) {
        roomCount = count;
    }

    private PlayUriEntity currentSource() {
        if (playUrls != null) {
            for (PlayUriEntity entity : playUrls) {
                if (entity.resolution != null && entity.resolution.equals(resolution)) {
                    return entity;
                }
            }
            if (!playUrls.isEmpty()) {
                return playUrls.get(0);
            }
        }
        return null;
    }

    /** Moves to the next resolution of the list and tells the callback. */
    private void switchSource() {
        if (playUrls == null || playUrls.size() < 2) {
            return;
        }
        int next = (playUrls.indexOf(currentSource()) + 1) % playUrls.size();
        PlayUriEntity entity = playUrls.get(next);
        resolution = entity.resolution;
        applyState();
        if (sourceChangeCallback != null) {
            sourceChangeCallback.change(entity);
        }
    }
}
