/*
 * Plays one short video at the top of the screen, with an optional pre-roll ad, and lists related
 * videos below it. The presenter calls back into showAd and showVideo. An ad sets adPlaying and
 * takes over the shared videoView with its own controller and listeners; when it ends, fails or is
 * closed, stopAd hands the view back and playVideo starts the chosen stream. Picking a related
 * item or calling playAdjacent reloads through reloadVideo, while the player's previous and next
 * controls and completion post a SHORT_VIDEO_SWITCH event on the LiveDataBus instead. Orientation
 * changes resize parentLayout and reattach whichever controller matches adPlaying.
 */
package com.qualeno.liveroom.sub;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.media.BaseVideoService;
import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.model.PlayUriEntity;
import com.qualeno.global.media.model.PlayUriHelper;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.sub.adapter.RelatedVideoAdapter;
import com.qualeno.liveroom.sub.dialog.ShareDialog;
import com.qualeno.liveroom.sub.model.ShortVideoEntity;
import com.qualeno.liveroom.sub.model.video.RelatedVideoEntity;
import com.qualeno.liveroom.sub.presenter.ShortVideoPresenter;
import com.qualeno.liveroom.sub.video.controller.PatchAdController;
import com.qualeno.liveroom.sub.view.ShortVideoView;
import com.qualeno.liveroom.sub.widget.RelatedVideoHeaderView;
import com.qualeno.liveroom.sub.widget.ShortVideoController;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import com.obvilin.observer.LiveDataBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ShortVideoRelatedFragment extends BaseRecycleFragment<RelatedVideoEntity, ShortVideoView, ShortVideoPresenter>
        implements ShortVideoView {

    /**
     * Left empty because the related list has neither refresh nor paging here; pull-to-refresh is
     * also turned off in initRecycleView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(int currentPage) {

    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    /**
     * Only pauses when the fragment is hidden; nothing here restarts playback when it becomes
     * visible again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Records whether the video was playing, so onResume restarts only what onPause stopped;
     * getMediaPlayer reads the same flag.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            resumeOnVisible = true;
            videoView.pause();
        } else {
            resumeOnVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && resumeOnVisible) {
            videoView.start();
        }
    }

    @BindView(R2.id.videoView)
    WscnMediaView videoView;

    @BindView(R2.id.parentLayout)
    RelativeLayout parentLayout;
    private ShortVideoController videoController;
    private PatchAdController patchAdController;
    private Unbinder unbinder;

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        unbinder = ButterKnife.bind(this, view);
        videoView.changeAspectRaito(1);
        // This first listener only records hasError; startPlayback later sets the error listener
        // to null and startAdPlayback sets it to onAdError, so hasError is set only by errors
        // raised before either of those runs.
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                hasError = true;
                return false;
            }
        });
        initRecycleView();
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.live_room_no_related_video));
        videoView.setNeedWifiTips(false);
    }

    private RelatedVideoHeaderView headerView;

    private void initRecycleView() {
        recycleView.setLayoutManager(((RelatedVideoAdapter) adapter)
                .createLayoutManager(getContext()));
        viewManager.setOnRetryListener(v -> onRetryClick(v));
        headerView = new RelatedVideoHeaderView(recycleView);
        adapter.addHeader(headerView.getView());
        headerView.setOnShareClickListener(v -> onShareClick(v));
        recycleView.setBackgroundResource(R.color.day_mode_background_color);
        // Pull-to-refresh is disabled to match the empty onRefresh.
        ptrRecyclerView.setCanRefresh(false);

    }

    private void onRetryClick(View v) {
        ((ShortVideoPresenter) mPresenter).loadData();
    }

    private void onShareClick(View v) {
        share();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        updateLayoutForOrientation(getResources().getConfiguration());
        String targetUrl = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            targetUrl = arguments.getString("targetUrl");
        }
        // When targetUrl is missing, empty or not a video URL according to BaseVideoService,
        // loadData runs; otherwise loadVideo runs.
        if (TextUtils.isEmpty(targetUrl) || !BaseVideoService.isVideoUrl(targetUrl)) {
            ((ShortVideoPresenter) mPresenter).loadData();
        } else {
            ((ShortVideoPresenter) mPresenter).loadVideo();
        }
        adapter.setOnItemClickListener((view, object, position) -> onItemClick(view, object, position));
    }

    private void onItemClick(View view, Object object, int position) {
        RelatedVideoEntity entity = (RelatedVideoEntity) adapter.getRawItem(position);
        // The same presenter is reused with a fresh bundle holding only the clicked item's id
        // under "nid".
        Bundle arguments = new Bundle();
        arguments.putString("nid", entity.id);
        reloadVideo(arguments);
    }

    private ShortVideoEntity shortVideoEntity;

    // A negative flag plays the previous video, any other value the next one
    public void playAdjacent(int nextFlag) {
        // Neighbour ids are known only after showVideo has stored an entity.
        if (shortVideoEntity == null) {
            return;
        }
        String nid = shortVideoEntity.next_id;
        if (nextFlag < 0) {
            nid = shortVideoEntity.previous_id;
        }
        // An empty or "0" id means there is no previous or next video, so nothing is reloaded.
        if (TextUtils.isEmpty(nid) || TextUtils.equals("0", nid)) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("nid", nid);
        reloadVideo(arguments);
    }

    /**
     * Does nothing before the presenter exists. While an ad plays the view is left alone so the ad
     * keeps running; otherwise the current stream is released first. The header is cleared before
     * the new load so it shows no stale video until showVideo binds the next one.
     */
    private void reloadVideo(Bundle arguments) {
        if (mPresenter != null) {
            if (!adPlaying) {
                videoView.release(true);
            }
            headerView.bindVideo(null);
            ((ShortVideoPresenter) mPresenter).setArguments(arguments);
            ((ShortVideoPresenter) mPresenter).loadVideo();
        }
    }

    /**
     * Creates the video controller once and reuses it across reloads. The listeners are registered
     * again on every call because startAdPlayback replaces them on the same view. The media entity
     * is keyed with shortVideoEntity.playKey(), so shortVideoEntity must already be set.
     */
    private void startPlayback(PlayUriEntity playUriEntity, boolean autoPlay) {
        if (videoController == null) {
            videoController = new ShortVideoController(getActivity(), false);
            videoController.setOnFullScreenListener(this);
            videoController.setOnShareListener(view -> onShareButtonClick(view));
            videoController.setControlListener(view -> onPreviousOrNextClick(view));
        }
        videoView.setMediaController(videoController);

        videoView.setOnPreparedListener(iMediaPlayer -> onVideoPrepared(playUriEntity, iMediaPlayer));
        videoView.setOnCompletionListener(iMediaPlayer -> onVideoCompleted(iMediaPlayer));
        videoView.setOnErrorListener(null);
        videoView.setNeedWifiTips(true);
        WscnMediaEntity entity = WscnMediaEntity.buildEntityWithKey(
                playUriEntity.uri, shortVideoEntity.playKey());
        videoView.setMediaEntity(entity);
        videoView.start();
    }

    private void onShareButtonClick(View view) {
        handleShareClick();
    }

    private boolean resumeOnVisible = false;

    /**
     * The previous button posts "previous" and every other control id posts an empty string;
     * onVideoCompleted posts the same empty string, so a next click and completion send identical
     * events.
     */
    private static void onPreviousOrNextClick(View view) {
        if (view.getId() == R.id.previousIv) {

            LiveDataBus.getInstance().postUpdate(EventKeys.SHORT_VIDEO_SWITCH, new Object[]{"previous"});
        } else {
            LiveDataBus.getInstance().postUpdate(EventKeys.SHORT_VIDEO_SWITCH, new Object[]{""});
        }
    }

    /**
     * Runs on every prepare. It starts playback, then shows Next and Previous only for ids that
     * are neither empty nor "0"; for example, a next_id of "0" hides Next. When play_uris has
     * entries, the resolution list is offered with the current one selected, and a pick goes to
     * switchSource.
     */
    private void onVideoPrepared(PlayUriEntity playUriEntity, IMediaPlayer iMediaPlayer) {
        startVideo();
        if (shortVideoEntity != null) {
            videoController.setNextVisible(!TextUtils.isEmpty(shortVideoEntity.next_id)
                    && !TextUtils.equals("0", shortVideoEntity.next_id));
            videoController.setPreviousVisible(!TextUtils.isEmpty(shortVideoEntity.previous_id)
                    && !TextUtils.equals("0", shortVideoEntity.previous_id));
            if (shortVideoEntity.play_uris != null && !shortVideoEntity.play_uris.isEmpty()) {
                videoController.setPlayUrls(shortVideoEntity.play_uris,
                        playUriEntity.resolution);
                videoController.setLiveSourceChangeCallback(playUriEntity1 ->
                        switchSource(playUriEntity1));
            }
        }
    }

    /**
     * Keeps the current playKey and only swaps the URI, so a resolution change stays on the same
     * video.
     */
    private void switchSource(PlayUriEntity playUriEntity) {
        videoView.setNeedWifiTips(true);
        WscnMediaEntity entity = WscnMediaEntity.buildEntityWithKey(
                playUriEntity.uri,
                shortVideoEntity.playKey());
        videoView.setMediaEntity(entity);
        videoView.start();
    }

    private static void onVideoCompleted(IMediaPlayer iMediaPlayer) {
        LiveDataBus.getInstance().postUpdate(EventKeys.SHORT_VIDEO_SWITCH, new Object[]{""});
    }

    /**
     * Any exception from start is printed and swallowed, so a prepare callback never throws back
     * into the player.
     */
    private void startVideo() {
        try {
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        setOrientation(getResources().getConfiguration().orientation);
    }

    /**
     * True from startAdPlayback until stopAd. While it is set, reloads keep the view, showVideo
     * defers playback, getMediaEntity returns null and getPageUrl returns an empty string.
     */
    private boolean adPlaying;

    @Override
    public void showAd(IvankaAdEntity adEntity) {
        // Ads with no first resource or with an empty URI are ignored, and the video path
        // continues untouched. startAdPlayback creates patchAdController, so setAdEntity must come
        // after it.
        if (adEntity == null || adEntity.getFirstResource() == null) {
            return;
        }
        String uri = adEntity.getFirstResource().uri;
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        startAdPlayback(uri);
        patchAdController.setAdEntity(adEntity);
    }

    private void startAdPlayback(String uri) {
        // adPlaying is raised first, so a showVideo that arrives during the ad stores its entity
        // but does not start playback.
        adPlaying = true;
        if (patchAdController == null) {
            patchAdController = new PatchAdController(getActivity());
            patchAdController.setOnFullScreenListener(this);
            patchAdController.setCloseListener(view -> onAdCloseClick(view));
        }
        videoView.setMediaController(patchAdController);
        videoView.setOnPreparedListener(iMediaPlayer -> onAdPrepared(iMediaPlayer));
        videoView.setOnCompletionListener(iMediaPlayer -> onAdCompleted(iMediaPlayer));
        videoView.setOnErrorListener((iMediaPlayer, i, i1) -> onAdError(iMediaPlayer, i, i1));
        patchAdController.onPlayStart();
        WscnMediaEntity entity = WscnMediaEntity.buildEntityWithKey(
                uri, "");
        videoView.setMediaEntity(entity);
        videoView.setNeedWifiTips(false);
        videoView.start();
    }

    private void onAdCloseClick(View view) {
        stopAd();
    }

    /**
     * Hands the prepared player to the ad controller, starts playback and seeks to 0 so the ad
     * runs from its beginning; any exception is only printed.
     */
    private void onAdPrepared(IMediaPlayer iMediaPlayer) {
        try {
            patchAdController.setControllerMediaPlayer(iMediaPlayer);
            startVideo();
            patchAdController.onPlayStart();
            videoView.seekTo(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onAdCompleted(IMediaPlayer iMediaPlayer) {
        stopAd();
    }

    /**
     * Returning true marks the error as handled, and the fragment moves straight on to the real
     * video.
     */
    private boolean onAdError(IMediaPlayer iMediaPlayer, int i, int i1) {
        stopAd();
        return true;
    }

    // Hides the ad controller and continues with the actual video
    private void stopAd() {
        // patchAdController is non-null here because all three callers are listeners installed by
        // startAdPlayback. playVideo(true) needs shortVideoEntity; if none has arrived yet,
        // getPlayUri returns null and playVideo shows the play-error toast.
        patchAdController.setVisibility(View.GONE);
        patchAdController.onPlayStop();
        adPlaying = false;
        playVideo(true);
    }

    @Override
    public void onDestroyView() {
        // Playback stops before the base class tears down the view, and the bindings are cleared
        // last so that videoView is still set when stopPlayback runs.
        videoView.stopPlayback();
        super.onDestroyView();
        unbinder.unbind();
    }

    private ShareEntity shareEntity;

    @Override
    public void showVideo(ShortVideoEntity shortVideoEntity) {
        // A null entity is stored and ends the call, which also empties playAdjacent and
        // getPlayUri. Otherwise the room is opened, the header is bound and the share entity is
        // built even during an ad; only playback waits, since stopAd calls playVideo afterwards.
        this.shortVideoEntity = shortVideoEntity;
        if (this.shortVideoEntity == null) {
            return;
        }
        ((ShortVideoPresenter) mPresenter).openLiveRoom(shortVideoEntity.id);
        headerView.bindVideo(this.shortVideoEntity);
        headerView.setPresenter((ShortVideoPresenter) mPresenter);
        // The share title is the short-video label string followed directly by the video title.
        shareEntity = new ShareEntityBuilder()
                .setContent(this.shortVideoEntity.summary.notice)
                .setImageUrl(this.shortVideoEntity.image_uri)
                .setUrl(this.shortVideoEntity.new_uri)
                .setTitle(ResourceUtils.getString(R.string.live_room_wall_short_video) + this.shortVideoEntity.title)
                .build();
        if (adPlaying) {
            return;
        }
        playVideo(false);
    }

    /**
     * Returns null before any video has arrived; otherwise PlayUriHelper chooses one entry from
     * play_uris.
     */
    public PlayUriEntity getPlayUri() {
        if (shortVideoEntity == null) {
            return null;
        }
        return PlayUriHelper.selectPlayUri(shortVideoEntity.play_uris);
    }

    private void playVideo(boolean autoPlay) {
        PlayUriEntity playUriEntity = getPlayUri();
        // A missing URI shows the play-error toast and leaves pageUrl and the player unchanged.
        if (playUriEntity == null || TextUtils.isEmpty(playUriEntity.uri)) {
            ToastUtils.show(ResourceUtils.getString(R.string.live_room_play_error));
            return;
        }
        pageUrl = shortVideoEntity.new_uri;
        startPlayback(playUriEntity, autoPlay);
        if (videoController != null) {
            videoController.setTitleTv(shortVideoEntity.title);
        }

    }


    /**
     * Flips the requested orientation: a portrait value requests landscape, and any other value
     * requests portrait.
     */
    private void setOrientation(int ori) {
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation(newConfig);
    }

    /**
     * Portrait fixes the player area at 210dp high, and any other orientation makes it fill the
     * parent. The controller that matches adPlaying is reattached, and an active ad controller is
     * restarted so it stays shown. doInitData also calls this before any controller exists, and
     * the null checks skip those steps then. Exceptions are printed and ignored.
     */
    private void updateLayoutForOrientation(Configuration newConfig) {
        try {
            ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
            if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = DensityUtils.dp2px(210.0F);
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            parentLayout.setLayoutParams(layoutParams);
            if (adPlaying && patchAdController != null) {
                videoView.setMediaController(patchAdController);
            } else if (videoController != null) {
                videoView.setMediaController(videoController);
            }

            if (videoController != null) {
                videoController.onScreenOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
            }
            if (patchAdController != null) {
                if (adPlaying) {
                    patchAdController.onPlayStart();
                }
                patchAdController.onScreenOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void share() {
        if (shareEntity != null) {
            ShareHelper.showSharePanel(getActivity(), shareEntity, null);
        }
    }

    // In landscape the share dialog is shown over the paused video
    private void handleShareClick() {
        // In portrait the share panel opens directly. In landscape the share entity goes to a
        // ShareDialog as a parcelable, and the video restarts when the dialog is dismissed;
        // without a share entity nothing happens.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            share();
        } else {
            if (shareEntity != null) {
                videoView.pause();
                ShareDialog dialog = new ShareDialog();
                Bundle arguments = new Bundle();
                arguments.putParcelable("shareEntity", shareEntity);
                dialog.setArguments(arguments);
                dialog.show(getChildFragmentManager(), "");
                dialog.setDismissListener(iDialog -> onShareDialogDismiss(iDialog));
            }
        }
    }

    private void onShareDialogDismiss(DialogInterface iDialog) {
        videoView.start();
    }

    /**
     * Set only by the error listener installed in doInitSubViews and read by getMediaPlayer.
     */
    private boolean hasError;

    protected ShortVideoPresenter createPresenter() {
        return new ShortVideoPresenter(getArguments());
    }

    private final String tag = "ShortVideoRelatedFragment";

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new RelatedVideoAdapter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.live_room_fragment_related_video;
    }

    /**
     * Returns null while an ad plays, so callers never receive the ad's media as the video's.
     */
    public WscnMediaEntity getMediaEntity() {
        if (adPlaying) {
            return null;
        }
        return videoView.getMediaEntity();
    }

    /**
     * Hands out the player only when onPause found it playing and no error was recorded; otherwise
     * returns null.
     */
    public IMediaPlayer getMediaPlayer() {
        if (resumeOnVisible && !hasError) {
            return videoView.getMediaPlayer();
        }
        return null;
    }

    private String pageUrl;

    /**
     * Returns an empty string during an ad; otherwise the new_uri of the last video started by
     * playVideo, or null if none has started.
     */
    public String getPageUrl() {
        if (adPlaying) {
            return "";
        }
        return pageUrl;
    }

    /**
     * Stops only a video that is playing; a paused one is left as it is.
     */
    public void releasePlayback() {
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }
}
