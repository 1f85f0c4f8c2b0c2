/*
 * Drives the video player of a live room. After bindVideoView sets the view, context and overlay
 * indicator, bindRoom uses the room status to show a notice, pause, or call loadRoom. loadRoom
 * creates a live or on-demand media controller, wires the prepare, completion and error listeners,
 * selects a play URI and starts it through playEntity, which accepts only web URLs. The playback
 * offset is saved on pause and error, restored by startPlayer, and reset when another room id
 * arrives. Full-screen, favourite, back and share actions are reported to the VideoPlayerListener,
 * and release either hands playback to the background video service or stops the view.
 */
package com.qualeno.liveroom.sub;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.media.BaseVideoService;
import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.controller.BaseMediaController;
import com.qualeno.global.media.controller.IMediaController;
import com.qualeno.global.media.controller.LiveSourceChangeCallback;
import com.qualeno.global.media.model.PlayUriEntity;
import com.qualeno.global.media.model.PlayUriHelper;
import com.qualeno.helper.utils.common.CollectionUtils;
import com.qualeno.helper.utils.PlaybackUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.main.model.LiveRoomEntity;
import com.qualeno.liveroom.sub.util.ControllerUtils;
import com.qualeno.liveroom.sub.video.widget.VideoIndicatorView;
import com.qualeno.liveroom.sub.video.widget.WscnVideoView;
import com.qualeno.liveroom.sub.widget.LiveMediaController;
import com.qualeno.liveroom.sub.widget.VideoMediaController;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LiveVideoController {
    public static final String TAG = LiveVideoController.class.getSimpleName();
    private Context context;
    private WscnVideoView videoView;
    /**
     * Overlay with title, favourite, share and back controls; scheduleBringToFront raises it above
     * the player 300 ms after state changes.
     */
    private VideoIndicatorView indicator;
    /**
     * Live or on-demand controller that setupMediaController creates for each loadRoom;
     * pausePlayback sets it to null. controlBar holds the same object under its interface type.
     */
    private BaseMediaController mediaController;
    private IMediaController controlBar;
    private WscnMediaEntity mediaEntity;

    /**
     * Set by either error listener; release then skips background playback.
     */
    private boolean hasError = false;
    /**
     * Tracks the mode last set through setScreenMode or an orientation change; onFullScreenClick
     * toggles from it.
     */
    private boolean isFullscreen = false;

    private LiveRoomEntity roomEntity;
    private String roomUri;
    private String roomId;
    /**
     * Taken from the room's stream state. It chooses LiveMediaController or VideoMediaController,
     * and on completion it restarts a live stream instead of showing the finished notice.
     */
    private boolean isLive;

    VideoPlayerListener listener;

    /**
     * Player offset to seek to in startPlayer. It is kept across reloads of the same room id and
     * set to zero for a new room or on completion.
     */
    private long savedPosition;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Must run before the other methods. It stores the view, throws NullPointerException on null,
     * replaces any context given to setContext with the view's context, and builds the indicator.
     */
    public void bindVideoView(WscnVideoView videoView) {
        this.videoView = videoView;
        if (null == this.videoView) {
            throw new NullPointerException("wscnVideoView cant be null");
        }

        context = this.videoView.getContext();

        initHook();
        setupIndicator();
    }

    public Context getContext() {
        return context;
    }

    /**
     * The error listener registered here only flags hasError; loadRoom later replaces it with
     * onError, which also saves the offset and offers a retry.
     */
    private void setupIndicator() {
        indicator = new VideoIndicatorView(context);
        indicator.setFavListener(this::onFavChanged);
        indicator.addListener(this::onIndicatorShareClick, this::onIndicatorRefreshClick, this::onIndicatorBackClick);
        if (videoView != null) {
            videoView.setIndicator(indicator);
        }
        videoView.setOnErrorListener(this::onPlaybackError);
    }

    private void onFavChanged(View v, boolean fav) {
        if (listener != null) {
            listener.onFavToggled(fav);
        }
    }

    private void onIndicatorShareClick(View v) {
        shareRoom();
    }

    /**
     * Bound to the indicator's share button (addListener's second slot), so it shares the room.
     */
    private void onIndicatorRefreshClick(View v) {
        shareRoom();
    }

    private void onIndicatorBackClick(View v) {
        if (listener != null) {
            listener.onBack();
        }
    }

    /**
     * Returns false, leaving the error not marked as handled by this listener.
     */
    private boolean onPlaybackError(IMediaPlayer mp, int what, int extra) {
        hasError = true;
        return false;
    }

    private void shareRoom() {
        // Mode 2 takes the non-full-screen branch of setScreenMode, so sharing first leaves full
        // screen; the entity is then built a second time for ShareHelper.
        setScreenMode(2);
        if (buildShareEntity() == null) {
            ToastUtils.show(ResourceUtils.getString(R.string.live_room_data_exception));
        } else {
            ShareHelper.share(ActivityStack.getInstance().getTopActivity(), buildShareEntity(), null);
        }
    }

    void bindRoom(LiveRoomEntity room) {
        this.roomEntity = room;
        boolean isPlayable = !CollectionUtils.isEmpty(room.play_uris);
        int status = room.getLiveRoomStatus();
        // Status 1 only shows the not-started notice. Statuses 2 and 3, and 5, 6 and 8, load the
        // room when it has play URIs and otherwise show different notices. Status 4 pauses, and
        // any other status changes nothing but the indicator order.
        switch (status) {
            case 1:
                showNotice(ResourceUtils.getString(R.string.live_room_live_not_started));
                break;
            case 2:
            case 3:
                if (isPlayable) {
                    loadRoom(room);
                } else {
                    showNotice(ResourceUtils.getString(R.string.live_room_video_add_not_exist));
                }
                break;
            case 4:
                pausePlayback();
                break;
            case 5:
            case 6:
            case 8:
                if (isPlayable) {
                    loadRoom(room);
                } else {
                    showNotice(ResourceUtils.getString(R.string.live_room_live_is_over));
                }
                break;
        }
        scheduleBringToFront();
    }

    /**
     * Stops the view and drops the controller, so the next loadRoom builds a fresh one; it does
     * nothing while no view is bound.
     */
    public void pausePlayback() {
        if (null != videoView) {
            videoView.stopPlayback();
            if (null != mediaController) {
                mediaController.hide();
            }
            mediaController = null;
            videoView.showLoading(false);
            videoView.setNotice(ResourceUtils.getString(R.string.live_room_video_pause_talk_first));
            indicator.setVisibility(View.VISIBLE);
        }
    }

    private void showNotice(String notice) {
        showNoticeWithOption(notice, false);
    }

    /**
     * With tapToRetry, tapping the notice replays the current media entity.
     */
    private void showNoticeWithOption(String notice, boolean tapToRetry) {
        if (tapToRetry) {
            videoView.setNotice(notice, this::onNoticeClick);
        } else {
            videoView.setNotice(notice);
        }
        scheduleBringToFront();
    }

    private void onNoticeClick(View v) {
        playCurrentMedia();
    }

    private void loadRoom(LiveRoomEntity room) {
        if (videoView == null) {
            return;
        }

        indicator.setTitle(room.title);

        isLive = room.isStreamLive();
        roomUri = room.uri;
        String newRoomId = room.id;
        // TextUtils.equals treats two nulls as equal. Example: switching from room a to room b
        // zeroes the offset, while reloading a keeps it, so startPlayer seeks back.
        if (!TextUtils.equals(newRoomId, roomId)) {
            savedPosition = 0;
        }
        roomId = newRoomId;

        setupMediaController();
        // controlBar and mediaController refer to the same new controller, and the indicator is
        // added to it as its action bar.
        controlBar = mediaController;
        videoView.setMediaController(controlBar);

        mediaController.setIsLive(isLive);
        // The click listener set here toggles full screen through onFullScreenClick, and a source
        // change replays through playUri.
        mediaController.setOnFullScreenListener(shareClickListener);
        mediaController.setLiveSourceChangeCallback(sourceChangeListener);

        controlBar.addActionBar(indicator);
        controlBar.setLiveRoomCount(String.valueOf(room.pageviews));

        videoView.setOnPreparedListener(this::onPrepared);
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(tv.danmaku.ijk.media.player.IMediaPlayer iMediaPlayer) {
                savedPosition = 0;
                // Live streams restart on completion; on-demand video shows a tap-to-retry
                // finished notice together with the indicator.
                if (isLive) {
                    playCurrentMedia();
                } else {
                    showNoticeWithOption(ResourceUtils.getString(R.string.live_room_play_finished), true);
                    indicator.setVisibility(View.VISIBLE);
                    scheduleBringToFront();
                }
            }
        });
        videoView.setOnErrorListener(this::onError);

        // The selected URI's resolution is passed to the controller along with all play URIs, and
        // that same URI is played.
        PlayUriEntity current = PlayUriHelper.selectPlayUri(room.play_uris);
        mediaController.setPlayUrls(room.play_uris, current.resolution);
        playEntity(buildMediaEntity(current.uri));

    }

    private void onPrepared(IMediaPlayer mp) {
        startPlayer(mp);
    }

    /**
     * Replaces onPlaybackError for loaded rooms. It saves the offset so a retry resumes there, and
     * returns true to mark the error handled.
     */
    private boolean onError(IMediaPlayer mp, int what, int extra) {
        hasError = true;
        savePosition();
        showNoticeWithOption(ResourceUtils.getString(R.string.live_room_play_failed_click_retry), true);
        indicator.setVisibility(View.VISIBLE);
        return true;
    }

    private WscnMediaEntity buildMediaEntity(String uri) {
        // Reads roomEntity's video key, so bindRoom must have set roomEntity first.
        return WscnMediaEntity.buildEntityWithKey(uri, "", roomEntity.getVideoKey(), true);
    }

    /**
     * Runs on prepare or directly from playEntity. It hides the loading and notice views, seeks to
     * a positive saved offset, starts the player only if it is not already playing, and routes
     * player info events to the media controller.
     */
    private void startPlayer(IMediaPlayer iMediaPlayer) {
        videoView.showLoading(false);
        videoView.showNoticeBoard(false);

        if (savedPosition > 0) {
            iMediaPlayer.seekTo(savedPosition);
        }
        if (!iMediaPlayer.isPlaying()) {
            iMediaPlayer.start();
        }
        if (null != controlBar) {
            controlBar.show();
        }
        iMediaPlayer.setOnInfoListener(mediaController);
        scheduleBringToFront();
    }

    /**
     * Releases the previous controller before replacing it.
     */
    private void setupMediaController() {
        if (mediaController != null) {
            ControllerUtils.release(mediaController);
        }
        if (isLive) {
            mediaController = new LiveMediaController(context, false);
        } else {
            mediaController = new VideoMediaController(context, false);
        }
        mediaController.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener shareClickListener = this::onFullScreenClick;

    private void onFullScreenClick(View v) {
        mediaController.hide();
        // In full screen the click passes mode 0, and otherwise mode 1, so each click flips
        // isFullscreen while a listener is set.
        setScreenMode(isFullscreen ? 0 : 1);
    }

    private LiveSourceChangeCallback sourceChangeListener = this::playUri;

    private void playUri(PlayUriEntity entity) {
        playEntity(buildMediaEntity(entity.uri));
    }

    /**
     * Replays the last accepted entity; it needs an earlier successful playEntity, because
     * mediaEntity starts as null.
     */
    public void playCurrentMedia() {
        playEntity(mediaEntity);
    }

    private void playEntity(WscnMediaEntity entity) {
        String videoUrl = entity.getUrl();
        Log.d(TAG, "url:" + videoUrl);


        // Only non-empty URLs matching Patterns.WEB_URL are stored and played; any other URL
        // leaves the current entity and view unchanged.
        if (!TextUtils.isEmpty(videoUrl)) {
            if (Patterns.WEB_URL.matcher(videoUrl).matches()) {
                this.mediaEntity = entity;
                videoView.setMediaEntity(mediaEntity);
                videoView.setNotice("");
                videoView.showLoading(true);
                videoView.start();
                // When the view is already playing right after start, startPlayer is called here
                // so loading is hidden and the saved offset applied.
                if (videoView.isPlaying()) {
                    startPlayer(videoView.getMediaPlayer());
                }
            }
        }
        scheduleBringToFront();
    }

    /**
     * Mode 1 reports 0 to the listener and sets full screen; any other mode reports 1 and clears
     * it. Without a listener nothing changes, not even isFullscreen.
     */
    public void setScreenMode(int mode) {
        if (listener == null) {
            return;
        }
        if (mode == 1) {
            listener.onModeChanged(0);
            isFullscreen = true;
        } else {
            listener.onModeChanged(1);
            isFullscreen = false;
        }
    }

    public void updateFav(boolean fav) {
        indicator.setFav(fav,false);
    }

    public void resume() {
        videoView.start();
    }

    public void pause() {
        // The offset is read after pausing, so it matches where playback stopped.
        videoView.pause();
        savePosition();
    }

    public void release(){
        // With background play enabled and no error, the service receives the view's entity and
        // the room URI, and the view is left as it is; otherwise the view is stopped and detached.
        // The listener is dropped in both cases.
        if(PlaybackUtils.isBackgroundPlayEnabled() && !hasError){
            BaseVideoService.start(videoView.getContext(),videoView.getMediaEntity(),roomUri);
        }else{
            stopAndDetach();
        }
        listener=null;
    }

    public void stopAndDetach() {
        if (videoView != null) {
            videoView.stopPlayback();
            // With the view set to null, pausePlayback, savePosition and loadRoom return without
            // acting.
            videoView=null;
        }
    }

    public void onScreenOrientationChanged(boolean isLandscape) {
        if (mediaController != null) {
            // Failures while re-laying out for the orientation are printed and swallowed, and
            // isFullscreen is still updated afterwards.
            try {
                mediaController.onScreenOrientationChanged(isLandscape);

                videoView.setMediaController(mediaController);
                indicator.onWindowChange(isLandscape);
                scheduleBringToFront();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Callers pass true for portrait (StreamVideoFragment, VideoIndicatorView.onWindowChange),
        // so fullscreen is the opposite, matching setScreenMode(1).
        isFullscreen=!isLandscape;
    }

    private void savePosition() {
        if (videoView == null) {
            return;
        }
        IMediaPlayer iMediaPlayer = videoView.getMediaPlayer();
        if (iMediaPlayer == null) {
            return;
        }
        // Keeps the earlier offset when the player reports 0 or less; for example, a saved 42000
        // stays when a reset player reports 0.
        savedPosition = iMediaPlayer.getCurrentPosition() > 0 ? iMediaPlayer.getCurrentPosition() : savedPosition;
    }

    /**
     * Builds the share data from the room's uri, title, image and summary notice, with the notice
     * converted from HTML to plain text.
     */
    protected ShareEntity buildShareEntity() {
        if (roomEntity == null || roomEntity.summary == null) {
            return null;
        }
        String shareUrl = roomEntity.uri;
        String shareTitle = roomEntity.title;
        // A missing summary returns null above, so callers show the data exception message.
        String shareContent = HtmlTextUtils.fromHtml(roomEntity.summary.notice).toString();
        String imgUrl = roomEntity.image_uri;
        return new ShareEntityBuilder().setImageUrl(imgUrl).setContent(shareContent).setTitle(shareTitle).setTargetUrl(shareUrl).build();
    }

    protected void share() {
        try {
            // When no room is bound, reading is_favourite throws; the catch below swallows it and
            // nothing is shared.
            final boolean isFavorite = roomEntity.is_favourite;
            ShareEntity shareEntity = buildShareEntity();
            if (shareEntity == null) {
                ToastUtils.show(ResourceUtils.getString(R.string.live_room_data_exception));
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("shareEntity", shareEntity);
                bundle.putString("title", shareEntity.shareTitle);
                bundle.putString("content", shareEntity.shareContent);
                bundle.putString("targetUrl", shareEntity.targetUrl);
                bundle.putString("imgUrl", shareEntity.imageUrl);
                // The icon follows the current favourite state.
                bundle.putInt("imgRes", isFavorite ? R.drawable.faved : R.drawable.fav);

                if(listener!=null){
                    listener.onShare(bundle,isFavorite);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideControls() {
        // The indicator is hidden only when a controller exists.
        if (mediaController != null) {
            mediaController.setVisibility(View.GONE);
            if(indicator!=null){
                indicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-attaches the indicator and the controller to the view before the orientation update runs
     * with false.
     */
    public void onPortraitMode(){
        videoView.setIndicator(indicator);
        if (mediaController != null) {
            mediaController.setVisibility(View.VISIBLE);
            videoView.setMediaController(mediaController);
            mediaController.addActionBar(indicator);
        }
        onScreenOrientationChanged(false);
        scheduleBringToFront();
    }

    public void onLandscapeMode(){
        videoView.setIndicator(indicator);
        if (mediaController != null) {
            mediaController.setVisibility(View.VISIBLE);
            videoView.setMediaController(mediaController);
            mediaController.addActionBar(indicator);
        }
        onScreenOrientationChanged(true);
        scheduleBringToFront();
    }

    public void showIndicator() {
        indicator.setVisibility(View.VISIBLE);
        scheduleBringToFront();
    }

    private void scheduleBringToFront(){
        // Raises the indicator after 300 ms, so views added or shown by the preceding call end up
        // below it.
        SchedulerProvider.delay(300, TimeUnit.MILLISECONDS,this::bringIndicatorToFront);
    }

    private void bringIndicatorToFront(Long aLong) throws Exception {
        if(indicator!=null){
            indicator.bringToFront();
        }
    }

    public void setListener(VideoPlayerListener listener){
        this.listener=listener;
    }

    private void initHook(){
    }

    /**
     * Callbacks to the host screen; onModeChanged receives 0 when entering full screen and 1
     * otherwise, as set in setScreenMode.
     */
    public interface VideoPlayerListener{
        void onModeChanged(int mode);
        void onFavToggled(boolean fav);
        void onBack();
        void onShare(Bundle bundle, boolean isFavourite);

        void onShareResult(ShareEntity wscnShareEntity, SHARE_MEDIA share_media);
    }
}
