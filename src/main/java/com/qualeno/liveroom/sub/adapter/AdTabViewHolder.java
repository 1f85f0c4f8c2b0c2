/*
 * Shows one ad entity as a list row with a cover image, a title and an inline video player.
 * Tapping the play icon stops the shared player and starts this video. It also reports an
 * impression and hands the adapter position and media view to the host. While the video plays, a
 * one-second timer shows the time left. Errors, completion and drops all call bind again, which
 * puts the row back to its cover-and-play-icon state. Tapping the content pauses any playback,
 * reports a click and opens the ad's landing URI. Recycling the row stops the timer.
 */
package com.qualeno.liveroom.sub.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.global.media.PlayerManager;
import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.main.LiveFullScreenPlayerActivity;
import com.qualeno.liveroom.main.widget.LiveTabMediaController;
import com.qualeno.liveroom.sub.LiveVideoHost;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Row holder for ad items; it needs a host callback that tracks which row is playing and launches
 * full-screen playback.
 */
public class AdTabViewHolder extends BaseRecycleViewHolder<IvankaAdEntity> {
    @BindView(R.id.topicIv)
    WscnImageView topicIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.payPriceTv)
    IconView payPriceTv;
    @BindView(R.id.pageViews)
    TextView pageViews;
    @BindView(R.id.videoView)
    WscnMediaView videoView;
    @BindView(R.id.playIv)
    IconView playIv;
    @BindView(R.id.iconShare)
    IconView iconShare;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.streamStatus)
    TextView streamStatus;
    @BindView(R.id.adTag)
    IconView adTag;
    @BindView(R.id.hasTime)
    TextView hasTime;
    /**
     * Passed as the key when the media entity is built, so every ad row shares one key.
     */
    private String tag = AdTabViewHolder.class.getSimpleName();
    /**
     * Host that receives the playing position and media view, the released-video event and the
     * full-screen intent, and answers whether autoplay is on.
     */
    private LiveVideoHost callback;
    private LiveTabMediaController mediaController;
    /**
     * Handle of the running progress timer; it is disposed before each restart and on recycling,
     * so only one ticker updates a row.
     */
    private Disposable timerDisposable;
    /**
     * Views are bound first, because the controller and the listeners set later refer to them.
     */
    public AdTabViewHolder(Context context, LiveVideoHost callback) {
        super(context);
        ButterKnife.bind(this, itemView);
        this.callback = callback;
        // One controller per holder, reused across every bind of this row.
        mediaController = new LiveTabMediaController(this.context,true);
    }

    private void startProgressUpdates() {
        // startPlayback can run twice for one tap (from the click and again from onPrepared), so
        // the old timer is cleared first to keep the ticks from stacking.
        SchedulerProvider.dispose(new Disposable[]{timerDisposable});
        // Updates the label at once instead of waiting for the first one-second tick.
        updateProgress();
        timerDisposable = SchedulerProvider.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);
    }

    private void onTimerTick(Long tick) throws Exception {
        updateProgress();
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Stops ticks from writing remaining time into a row that now belongs to another item.
        SchedulerProvider.dispose(new Disposable[]{timerDisposable});
    }

    private void startPlayback(){
        playIv.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        mediaController.show();
        videoView.start();
        // Tells the host which adapter position owns the active player, so the list can tell the
        // playing row apart from the others.
        callback.setPlayingPosition(getAdapterPosition());
        callback.setMediaView(videoView);
        startProgressUpdates();
    }

    @Override
    public void bind(IvankaAdEntity item) {
        // Later handlers (landing click, error, completion, full screen) read this field instead
        // of the bound argument.
        data = item;
        // Clears any row-wide click, so only the content area and the play icon react to taps.
        itemView.setOnClickListener(null);
        bindContent();
        // Holders are reused, so each bind forces the cover state back: play icon shown, video
        // hidden.
        playIv.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        bindVideo();
        playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops whatever the shared player is running elsewhere before this row starts, so
                // two videos never sound at once.
                PlayerManager.getInstance().stopPlayer();
                startPlayback();
                // The impression is counted when the user taps play, not when the row is bound.
                item.onImpression();
            }
        });
        iconShare.setVisibility(View.GONE);
    }

    private void openLanding(View view) {
        // The state is read before pausing, so the later check still knows the video had been
        // running.
        boolean isPlay = videoView.isPlaying();
        if (isPlay) {
            videoView.pause();
        }
        data.onClick();
        UrlRouter.open(data.getLandingUri(), itemView.getContext());
        if (isPlay) {
            // Rebinding after the landing opens resets a row that was playing back to its cover
            // state.
            bind(data);
        }
    }

    private void bindVideo(){
        // Pauses first, so a reused holder does not keep playing the previous item's video while
        // the new entity is set.
        videoView.pause();

        // Plays the first resource's URI; the row has no fallback when the ad carries more than
        // one resource.
        WscnMediaEntity entity = WscnMediaEntity.buildEntityWithKey(data.getFirstResource().uri, tag, "");
        videoView.setMediaEntity(entity);
        videoView.setNeedWifiTips(false);

        videoView.setOnErrorListener(this::onError);
        // The controller always starts in the non-full-screen layout for inline rows.
        mediaController.onScreenOrientationChanged(false);
        videoView.setOnPreparedListener(this::onPrepared);

        mediaController.setOnFullScreenListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses inline playback before the host starts the full-screen screen, which gets
                // the URI and title under "pay_url" and "title".
                videoView.pause();
                Intent intent = new Intent(context, LiveFullScreenPlayerActivity.class);
                intent.putExtra("pay_url",data.getFirstResource().uri);
                intent.putExtra("title",data.getFirstResource().title);
                callback.startPlayerIntent(intent);
            }
        });

        videoView.setOnCompletionListener(this::onCompletion);
        videoView.setMediaController(mediaController);
        videoView.setOnDropListener(this::onDrop);

    }

    /**
     * Shows an error toast, rebinds to the cover state and returns true to mark the error as
     * handled.
     */
    private boolean onError(IMediaPlayer iMediaPlayer, int arg1, int arg2) {
        playIv.setVisibility(View.VISIBLE);
        ToastUtils.show(ResourceUtils.getString(R.string.live_room_play_error));
        bind(data);
        return true;
    }

    private void onPrepared(IMediaPlayer mp) {
        // Playback UI and the timer start once the player is ready, as well as on the tap.
        startPlayback();
        // When the host is autoplaying, the video is muted with zero volume on both channels; null
        // players are skipped.
        if (callback.isAutoPlay() && mp!=null){
            mp.setVolume(0,0);
        }
    }

    private void onCompletion(IMediaPlayer player) {
        // Rebinds to the cover state first, then tells the host the video is released so it can
        // clear its playing row.
        bind(data);
        callback.onVideoReleased();
    }

    private void onDrop() {
        bind(data);
    }

    private void bindContent(){
        adTag.setVisibility(View.VISIBLE);
        // Asks for a cover URL sized to 640 wide from the first resource.
        ImageLoader.loadImage(ImageUrlUtils.getSizedUrl(data.getFirstResource().cover_image_uri, 640, 0), topicIv, 0);
        titleTv.setText(data.title);
        contentLayout.setOnClickListener(this::onContentClick);
    }

    private void onContentClick(View v) {
        openLanding(v);
    }

    @Override
    protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
        // Skeleton rows fill the title and content with placeholder text from the skeleton entity.
        titleTv.setText(skeletonEntity.getSpannableString(1));
        contentTv.setText(skeletonEntity.getSpannableString(1));
    }
    @Override
    public int getLayoutId() {
        return R.layout.live_room_recycler_item_tab;
    }

    public void updateProgress() {
        // While the video plays, shows the time left and hides the play icon; otherwise it does
        // the reverse. For example, a duration of 300000 ms and a position of 175000 ms give
        // 125000 ms, shown as "02:05".
        if (videoView.isPlaying()) {
            hasTime.setText(formatTime(videoView.getDuration() - videoView.getCurrentPosition()));
            hasTime.setVisibility(View.VISIBLE);
            playIv.setVisibility(View.GONE);
        } else {
            hasTime.setVisibility(View.GONE);
            playIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits milliseconds into h/m/s and adds the hour field only when it is nonzero. For example,
     * 3725000 ms is 3725 s, giving 1 h, 2 min, 5 s and "1:02:05"; 125000 ms gives "02:05".
     */
    private String formatTime(int millis) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        int totalSeconds = millis / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
