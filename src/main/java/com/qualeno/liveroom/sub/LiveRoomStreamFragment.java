/*
 * Plays a live-room stream or recording in an IjkVideoView and stops viewers at the end of a free
 * preview until they pay. doInitSubViews binds the views and registers for events, and doInitData
 * then asks the presenter for the stream, which answers through onStreamLoaded. That method either
 * shows the start time and fetches payment status, or calls playStream, which picks a video or
 * audio controller. onPaymentStatus fills the shared price, paid and free-time fields. onPlayAt
 * and the controller's position callback read those fields through isPlayableAt to choose between
 * playing and showing a pay or login dialog.
 */
package com.qualeno.liveroom.sub;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.Manager.AccountManager;
import com.qualeno.baseui.base.BaseMvpFragment;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.event.EventCodes;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.helper.utils.event.EventListener;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.main.model.LiveRoomEntity;
import com.qualeno.liveroom.sub.callback.PlaybackListener;
import com.qualeno.liveroom.sub.presenter.StreamPresenter;
import com.qualeno.liveroom.sub.view.StreamView;
import com.qualeno.liveroom.sub.dialog.PayFeeDialog;
import com.qualeno.liveroom.sub.dialog.PayLoginDialog;
import com.qualeno.liveroom.sub.dialog.PaySuccessDialog;
import com.qualeno.liveroom.sub.model.LiveRoomCountEntity;
import com.qualeno.liveroom.sub.model.steam.PaymentStatusEntity;
import com.qualeno.liveroom.sub.model.steam.StreamEntity;
import com.qualeno.liveroom.sub.widget.AudioMediaController;
import com.qualeno.liveroom.sub.widget.MediaControllerCallback;
import com.qualeno.liveroom.sub.widget.VideoMediaController;
import com.qualeno.share.ShareCallback;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.widget.media.IjkVideoView;

public class LiveRoomStreamFragment extends BaseMvpFragment<StreamPresenter> implements EventListener, PlaybackListener, StreamView {

    @BindView(R2.id.stream_video_view)
    IjkVideoView streamVideoView;
    @BindView(R2.id.stream_progress)
    ProgressBar streamProgress;
    @BindView(R2.id.stream_status_layout)
    RelativeLayout streamStatusLayout;
    @BindView(R2.id.stream_status_tv)
    TextView streamStatusTv;
    @BindView(R2.id.stream_ad_iv)
    ImageView streamAdIv;
    @BindView(R2.id.action_bar_layout)
    RelativeLayout actionBar;
    @BindView(R2.id.title_bar_back_iv)
    ImageView liveRoomBack;
    @BindView(R2.id.title_bar_share_iv)
    ImageView liveRoomShare;

    /**
     * streamLive is set by playStream and picks the wall-clock rule in isPlayableAt. paymentLoaded
     * becomes true on the first payment response and gates onPlayAt. resumePlayback records
     * whether the player was playing at onPause.
     */
    private boolean streamLive, paymentLoaded, streamStarted, resumePlayback;
    /**
     * Until payment status arrives, these defaults count the stream as priced and unpaid, and
     * freePlayTime stays 0.
     */
    boolean hasPaid, isPriced = true;
    /**
     * freePlayTime is in seconds: isPlayableAt multiplies it by 1000 to compare with millisecond
     * positions.
     */
    private int price, productId, freePlayTime = 0;

    private String playUrl, status;

    private long startTime;
    private LiveRoomEntity liveRoomEntity;

    /**
     * Holds videoController for video content or an AudioMediaController otherwise. onStreamPaused
     * nulls it so that the next audio playStream builds a new controller.
     */
    private MediaControllerCallback mediaController;
    VideoMediaController videoController;
    private View.OnClickListener fullScreenListener = this::onFullScreenToggle;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Native player libraries must be loaded before any IjkVideoView playback.
        // native_profileBegin is paired with native_profileEnd in onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        ButterKnife.bind(this, view);
        // Only these two codes reach onEvent, and onDestroy unregisters them.
        EventDispatcher.getInstance().register(this, new int[]{EventCodes.PAYMENT_STATUS_CHANGED, EventCodes.PAY_SUCCESS});
        bindClickListeners();
    }

    private void bindClickListeners() {
        liveRoomBack.setOnClickListener(this::onBackClick);
        liveRoomShare.setOnClickListener(this::onShareClick);
    }

    final void onBackClick(View view) {
        // The controller is hidden before leaving, then LIVE_ROOM_CLOSED is posted with an empty
        // payload.
        if (videoController != null) {
            videoController.hide();
        }
        getActivity().onBackPressed();
        EventDispatcher.getInstance().post(EventCodes.LIVE_ROOM_CLOSED, "");
    }

    final void onShareClick(View view) {
        shareLive();
    }

    /**
     * Needs liveRoomEntity, which is read from the arguments in doInitData. The share content is
     * the title with a "直播：" prefix, so a title "A" gives "直播：A".
     */
    private void shareLive() {
        EventTracker.trackEvent(getActivity(), "news_liveroom", "components", "分享");
        String forwardUrl = liveRoomEntity.forwardUrl;
        String title = liveRoomEntity.title;
        String liveTitle = "直播：" + title;
        String url = liveRoomEntity.img.url;
        ShareEntity entity = new ShareEntityBuilder().setImageUrl(url).setContent(liveTitle).setTitle(title).setUrl(forwardUrl).build();
        ShareHelper.share(getActivity(), entity, new ShareCallback());
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_room_fragment_stream;
    }

    protected StreamPresenter createPresenter() {
        return new StreamPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The stream loads on its own only over Wi-Fi. On other networks the status layout becomes
        // a tap-to-load prompt that calls onRetryClick.
        if (NetworkUtils.isWifiConnected()) {
            presenter.loadStream(getArguments());
        } else {
            streamProgress.setVisibility(View.GONE);
            streamStatusTv.setText("继续播放");
            streamStatusLayout.setOnClickListener(this::onRetryClick);
        }
        // playStream reads status and shareLive reads liveRoomEntity, both taken from the same
        // arguments bundle.
        liveRoomEntity = getArguments().getParcelable("liveRoomEntity");
        status = getArguments().getString("status");
    }

    final void onRetryClick(View view) {
        showStatusMessage("努力加载中");
        presenter.loadStream(getArguments());
    }

    @Override
    public void onStreamLoaded(StreamEntity entity) {
        startTime = entity.disp.start;
        streamStarted = entity.isStreamStart();
        if (entity.isStreamStart()) {
            startTime = entity.disp.start;
            // disp.start is in seconds, so it is multiplied by 1000 into the milliseconds that
            // SimpleDateFormat expects.
            showStatusMessage("直播开始时间为：" + new SimpleDateFormat("MM-dd HH:mm").format(entity.disp.start * 1000L));
            // Passing shouldPause false means onPaymentStatus only updates the message and click
            // action and never triggers the pause button.
            presenter.loadPaymentStatus(getArguments().getString("nid"), false);
        } else if (!TextUtils.isEmpty(entity.getPlayUrl())) {
            playStream(entity);
        } else {
            showStatusMessage(entity.isStreamLive() ? "源链接错误" : "直播已结束");
        }
    }

    @Override
    public void onCountUpdated(LiveRoomCountEntity entity) {
        if (mediaController != null) {
            mediaController.setLiveRoomCount(entity.numOfUsers);
        }
    }

    @Override
    public void onStreamPaused() {
        if (streamVideoView!=null){
            streamVideoView.stopPlayback();
            if (mediaController != null) {
                mediaController.hide();
            }
            mediaController=null;
        }
        streamProgress.setVisibility(View.GONE);
        streamStatusLayout.setVisibility(View.VISIBLE);
        actionBar.setVisibility(View.VISIBLE);
        streamStatusTv.setText("视频暂停中,你们先聊着");
    }

    @Override
    public void onPaymentStatus(PaymentStatusEntity entity, boolean shouldPause) {
        paymentLoaded = true;
        freePlayTime = entity.freePlayTime;
        isPriced = entity.isPriced;
        hasPaid = entity.hasPaid;
        // When no product is present, the earlier price and productId are kept.
        if (entity.product != null) {
            price = entity.product.price;
            productId = entity.product.productId;
        }
        // Both branches call showStatusMessage first, because it installs onPlayClick and the
        // listener set right after must replace it.
        if (streamStarted && isPriced && !hasPaid) {
            showStatusMessage("该直播间需付费观看，点击付费");
            streamStatusLayout.setOnClickListener(this::onPayClick);
        }
        if (streamStarted && isPriced && hasPaid) {
            showStatusMessage("您已付费参加该直播，开始时间为：" + new SimpleDateFormat("MM-dd HH:mm").format(startTime * 1000));
            streamStatusLayout.setOnClickListener(LiveRoomStreamFragment::onNoOpClick);
        }
        if (videoController != null) {
            videoController.setPrice(entity.isPriced);
            videoController.setHasPaid(entity.hasPaid);
        }
        // shouldPause is true only when reloaded from a PAYMENT_STATUS_CHANGED event.
        if (shouldPause && videoController != null) {
            videoController.responseToPauseBtn();
        }
    }

    final void onPayClick(View view) {
        showPayDialog();
    }

    /**
     * Installed for paid viewers so that tapping the status layout does nothing.
     */
    static void onNoOpClick(View view) {
    }

    /**
     * Always leaves onPlayClick as the layout's click action, so callers that need another action
     * must set it afterwards.
     */
    private void showStatusMessage(String message) {
        streamStatusTv.setText("");
        streamStatusLayout.setVisibility(View.VISIBLE);
        streamProgress.setVisibility(View.GONE);
        streamStatusTv.setText(message);
        streamAdIv.setVisibility(View.VISIBLE);
        streamStatusLayout.setOnClickListener(this::onPlayClick);
    }

    final void onPlayClick(View view) {
        // playUrl is set only by playStream, so before any playback a tap does nothing, and it
        // also must match the WEB_URL pattern.
        if (!TextUtils.isEmpty(playUrl)) {
            if (Patterns.WEB_URL.matcher(playUrl).matches()) {
                streamVideoView.setVideoPath(playUrl);
            }
        }
    }

    /**
     * The video controller is reused across calls. An audio controller is created only when
     * mediaController is null, otherwise the existing one is kept.
     */
    private void playStream(StreamEntity entity) {
        playUrl = entity.getPlayUrl();
        streamLive = entity.isStreamLive();
        streamVideoView.setVideoURI(Uri.parse(playUrl));
        if (TextUtils.equals("video", entity.contentType)) {
            initVideoController();
            // The status "published" adds the 直播中 label on the video controller.
            if (TextUtils.equals("published", status))
                videoController.setStatus("直播中");
            videoController.setIsLive(streamLive);
            videoController.setOnFullScreenListener(fullScreenListener);
            mediaController = videoController;
        } else if (mediaController == null) {
            AudioMediaController controller = new AudioMediaController(getActivity(), false);
            controller.setShareClickListener(this::onShareButtonClick);
            mediaController = controller;
        }
        mediaController.addActionBar(actionBar);
        mediaController.setIsLive(entity.isStreamLive());
        //监听视频是否准备完成
        streamVideoView.setOnPreparedListener(this::onVideoPrepared);
        // A controller is attached only when the view has none. onConfigurationChanged re-attaches
        // videoController after rotation.
        if (streamVideoView.getMediaController() == null)
            streamVideoView.setMediaController(mediaController);
        streamVideoView.setOnErrorListener(this::onVideoError);
        streamVideoView.requestFocus();
        // Playback starts here, but onVideoPrepared pauses it once prepared.
        streamVideoView.start();
    }

    private void onShareButtonClick(View view) {
        shareLive();
    }

    /**
     * Clears the loading overlay, then pauses and shows the controller, so actual playback waits
     * for the user through the controller and onPlayAt.
     */
    private void onVideoPrepared(IMediaPlayer mediaPlayer) {
        streamStatusTv.setVisibility(View.GONE);
        streamProgress.setVisibility(View.GONE);
        streamStatusLayout.setVisibility(View.GONE);
        streamVideoView.pause();
        mediaController.show();
    }

    /**
     * Returning true marks the error as handled, leaving the retry message as the only feedback.
     */
    private boolean onVideoError(IMediaPlayer iMediaPlayer, int i, int i1) {
        showStatusMessage("播放失败，点击重试");
        return true;
    }

    /**
     * Creates the controller only once. Its posCallBack applies the same pay gate as onPlayAt but
     * skips the paymentLoaded check. Each call refetches payment status so onPaymentStatus can
     * push price and paid flags into the controller.
     */
    private void initVideoController() {
        if (videoController == null)
            videoController = new VideoMediaController(getActivity(), false, this) {
                @Override
                protected void posCallBack(int pos) {
                    if (!hasPaid && isPriced && isPlayableAt(pos)) {
                        videoController.play();
                        showPayDialog();
                    }
                }
            };
        presenter.loadPaymentStatus(getArguments().getString("nid"), false);
    }

    // true once the free preview time has been used up
    private boolean isPlayableAt(int pos) {
        // Live: with startTime 1000 s and freePlayTime 300 s, this is true once the clock reaches
        // 1,300,000 ms. Recorded: with freePlayTime 300, it is true at pos 300,000 ms, and with 0
        // it is true from pos 0.
        return streamLive ? System.currentTimeMillis() >= (startTime + freePlayTime) * 1000 : pos >= freePlayTime * 1000;
    }

    /**
     * Both branches lock portrait before showing a dialog, and each dismiss listener resets the
     * orientation to unspecified. Logged-out users get the login dialog. Others get the fee dialog
     * with nid, price, productId and a description chosen by whether freePlayTime is above 0.
     */
    final void showPayDialog() {
        FragmentManager manager = getFragmentManager();
        String nid = getArguments().getString("nid");
        if (!AccountManager.getInstance().isLogin()) {
            getActivity().setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
            PayLoginDialog dialog = new PayLoginDialog();
            dialog.show(manager, "");
            dialog.setOnDismissListener(this::onLoginDialogDismiss);
        } else {
            getActivity().setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
            String desc = freePlayTime > 0 ? getString(R.string.freeplaytime_period) : getString(R.string.freeplaytime_zero);
            PayFeeDialog dialog = new PayFeeDialog();
            Bundle bundle = new Bundle();
            bundle.putString("nid", nid);
            bundle.putInt("price", price);
            bundle.putInt("productId", productId);
            bundle.putString("desc", desc);
            dialog.setArguments(bundle);
            dialog.show(manager, "");
            dialog.setOnDismissListener(this::onPayDialogDismiss);
        }
    }

    private void onLoginDialogDismiss(DialogInterface dialogInterface) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    private void onPayDialogDismiss(DialogInterface dialogInterface) {
        // When no activity is attached, getActivity returns null, and the resulting exception is
        // only logged.
        try {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showPaySuccess() {
        // Uses the activity's support fragment manager rather than getFragmentManager.
        new PaySuccessDialog().show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Rotates to the opposite of the current orientation; onConfigurationChanged then finishes the
     * switch.
     */
    private void onFullScreenToggle(View view) {
        videoController.hide();
        adjustOrientation(getResources().getConfiguration().orientation);
    }

    private void adjustOrientation(int orientation) {
        // The render mode set here is switched back to 1 in onConfigurationChanged after the
        // rotation.
        streamVideoView.setRender(0);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only if the player was playing when onPause captured resumePlayback.
        if (streamVideoView != null)
            if (resumePlayback) streamVideoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (streamVideoView != null) {
            resumePlayback = streamVideoView.isPlaying();
            streamVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the player, unregisters the events from doInitSubViews and ends native profiling.
        streamVideoView.stopPlayback();
        EventDispatcher.getInstance().unregister(this);
        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // For audio-only streams videoController is null, and the exception it causes here is
        // caught and logged. The boolean is true for every orientation except landscape.
        try {
            streamVideoView.setRender(1);
            videoController.onScreenOrientationChanged(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
            streamVideoView.setMediaController(videoController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayAt(int pos) {
        if (paymentLoaded) {
            if (!hasPaid && isPriced && isPlayableAt(pos)) {
                showPayDialog();
            } else {
                videoController.play();
            }
        } else {
            ToastUtils.show("直播间数据获取失败");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onEvent(int code, Object... data) {
        if (code == EventCodes.PAYMENT_STATUS_CHANGED) {
            presenter.loadPaymentStatus(getArguments().getString("nid"), true);
        } else if (code == EventCodes.PAY_SUCCESS) {
            Observable.just("").delay(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PaySuccessSubscriber(this));
        }
    }
}
