/*
 * Inflates a short-video layout into this FrameLayout, binds its child views and wires the main
 * WscnMediaView to a ShortVideoController. playVideo turns the current entity's original URI into
 * a URL through MediaUrlBuilder. bindVideoPlayer then either starts playback at once, on Wi-Fi or
 * when forced, or shows a mobile-data tip whose confirm view starts it. Once the player is
 * prepared, the loading text is hidden and the next/previous buttons follow the entity's ids. The
 * previous/next buttons and playback completion post SHORT_VIDEO_CONTROL events through
 * NotificationCenter, with a "previous" or empty-string payload.
 */
package com.qualeno.liveroom.sub.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.global.url.MediaUrlBuilder;
import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.notification.NotificationCenter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.global.media.model.PlayUriEntity;
import com.qualeno.liveroom.sub.model.ShortVideoEntity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ShortVideoViewDelegate extends FrameLayout {
    @BindView(R2.id.videoView)
    WscnMediaView videoView;
    @BindView(R2.id.adVideoView)
    WscnMediaView adVideoView;
    @BindView(R2.id.videoLoadingTextView)
    TextView videoLoadingTextView;
    @BindView(R2.id.parentLayout)
    RelativeLayout parentLayout;
    @BindView(R2.id.confirmToPlay)
    View confirmToPlay;
    /**
     * Created in initVideoView and installed as the video view's media controller; playVideo still
     * null-checks it before setting the title.
     */
    private ShortVideoController controller;
    private ShortVideoEntity mVideoEntity;
    private boolean isAdPlaying;
    private boolean isOnError;


    public ShortVideoViewDelegate(@NonNull Context context) {
        super(context);
        init();
    }

    public ShortVideoViewDelegate(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShortVideoViewDelegate(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout to this view and returns it, so
        // ButterKnife resolves the ids inside it; this must happen before initVideoView, which
        // uses the bound fields.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.live_room_short_video_view, this));
        initVideoView();
    }

    private void initVideoView() {
        videoView.changeAspectRaito(1);
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                isOnError = true;
                // Returning false reports the error to the player as not handled.
                return false;
            }
        });
        controller = new ShortVideoController(getContext(), false);
        controller.setOnFullScreenListener(view -> {
        });
        controller.setOnShareListener(view -> {
            shareVideo();
        });
        controller.setControlListener(view -> {
            if (view.getId() == R.id.previousIv) {
                //上一页
                NotificationCenter.getInstance().post(EventKeys.SHORT_VIDEO_CONTROL, new Object[]{"previous"});
            } else {
                //下一页
                NotificationCenter.getInstance().post(EventKeys.SHORT_VIDEO_CONTROL, new Object[]{""});
            }
        });
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(mp -> {
            onPreparePlay();
            if (mVideoEntity != null) {
                // An id counts as present only when it is non-empty and not "0": next_id "0" hides
                // the next button, "123" shows it. This runs on every prepare, so the buttons
                // match whatever entity is held at that moment.
                controller.setNextVisible(!TextUtils.isEmpty(mVideoEntity.next_id) && !TextUtils.equals("0", mVideoEntity.next_id));
                controller.setPreviousVisible(!TextUtils.isEmpty(mVideoEntity.previous_id) && !TextUtils.equals("0", mVideoEntity.previous_id));
            }
        });
        // Posts the same empty payload as the next button, so reaching the end of a video is
        // handled like pressing next.
        videoView.setOnCompletionListener(mp -> {
            NotificationCenter.getInstance().post(EventKeys.SHORT_VIDEO_CONTROL, new Object[]{""});
        });

        videoView.setOnErrorListener(null);
    }


    private void shareVideo() {

    }

    public void setData(ShortVideoEntity videoEntity, IvankaAdEntity adEntity) {

    }

    private void setOrientation(int orientation) {

    }


    /**
     * Nothing plays on a non-Wi-Fi network until confirmToPlay is tapped; the URL is captured by
     * the click lambda.
     */
    private void bindVideoPlayer(String url, boolean forcePlay) {
        if (NetworkUtils.isWifi() || forcePlay) {
            setPlayData(url);
        } else {
            confirmToPlay.setOnClickListener(v -> {
                // The listener is cleared before playing, so the confirm view acts only once and
                // repeated taps cannot reload the URL.
                confirmToPlay.setOnClickListener(null);
                setPlayData(url);
            });
            setPlayTipsUi(false);
        }
    }

    /**
     * With true, both tip views end up hidden; with false, the mobile-data warning text and the
     * confirm view are shown.
     */
    private void setPlayTipsUi(boolean isLoading) {
        if (isLoading) {
            videoLoadingTextView.setText(ResourceUtils.getString(R.string.live_room_hard_loading));
            videoLoadingTextView.setVisibility(View.GONE);
            confirmToPlay.setVisibility(View.GONE);
        } else {
            videoLoadingTextView.setVisibility(View.VISIBLE);
            videoLoadingTextView.setText(ResourceUtils.getString(R.string.live_room_mobile_tips));
            confirmToPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public, and it starts playback without any network check, so callers bypass the Wi-Fi gate
     * in bindVideoPlayer.
     */
    public void setPlayData(String url) {
        videoView.setMediaEntity(WscnMediaEntity.buildEntity(url));
        // Started straight after the entity is set; onPreparePlay calls start again once the
        // player reports it is prepared.
        videoView.start();
        setPlayTipsUi(true);
    }

    private void onPreparePlay() {
        // Exceptions are printed and swallowed, so the prepared callback never throws back into
        // the player.
        try {
            videoLoadingTextView.setVisibility(View.GONE);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindPatchAdController(String url) {

    }

    private void adPlayCompleted() {


    }


    /**
     * Does nothing when no entity is held; if the entity has no original URI, it shows the
     * play-error toast and leaves the player untouched.
     */
    private void playVideo(boolean forcePlay) {
        if (mVideoEntity != null) {
            PlayUriEntity playUriEntity = mVideoEntity.getOriginalUrl();
            if (playUriEntity == null) {
                ToastUtils.show(ResourceUtils.getString(R.string.live_room_play_error));
            } else {
                bindVideoPlayer(MediaUrlBuilder.getInstance().build(playUriEntity.uri), forcePlay);
                if (controller != null) {
                    controller.setTitleTv(mVideoEntity.title);
                }
            }
        }
    }
}
