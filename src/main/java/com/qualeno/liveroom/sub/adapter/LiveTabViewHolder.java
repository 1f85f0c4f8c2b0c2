/*
 * Displays one live-room tab card with a cover image, title, summary, price, view count and share
 * button, plus either an inline video player or a live-status badge. bind resets the card through
 * bindContent. It then chooses updateLiveStatus for rooms that cannot play in the list, or
 * bindPlayer and a play button for those that can. Tapping play may first show a network dialog;
 * startPlayback then reveals the video view and reports the view and adapter position to the
 * LiveVideoHost. Player errors, completion and drops all call bind again to restore the idle card.
 */
package com.qualeno.liveroom.sub.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.dialog.NetworkTipsDialog;
import com.qualeno.global.media.model.PlayUriEntity;
import com.qualeno.global.media.model.PlayUriHelper;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.main.LiveFullScreenPlayerActivity;
import com.qualeno.liveroom.main.api.LiveViewCounter;
import com.qualeno.liveroom.main.widget.LiveTabMediaController;
import com.qualeno.liveroom.sub.LiveVideoHost;
import com.qualeno.liveroom.sub.model.LiveTabEntity;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LiveTabViewHolder extends BaseRecycleViewHolder<LiveTabEntity> {


    @BindView(R2.id.topicIv)
    WscnImageView topicIv;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.contentTv)
    TextView contentTv;
    @BindView(R2.id.payPriceTv)
    IconView payPriceTv;
    @BindView(R2.id.pageViews)
    TextView pageViews;
    @BindView(R2.id.videoView)
    WscnMediaView videoView;
    @BindView(R2.id.playIv)
    IconView playIv;
    @BindView(R2.id.iconShare)
    IconView iconShare;
    @BindView(R2.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R2.id.streamStatus)
    TextView streamStatus;

    /**
     * Receives the playing view and position, launches the full-screen intent and is told when a
     * video is released. It is used without null checks, so it must be non-null.
     */
    private LiveVideoHost callback;
    /**
     * Static, so one accepted choice in the network dialog turns the dialog off for every holder
     * for the rest of the process.
     */
    public static boolean wifiTipsEnabled = true;
    private static boolean firstPlay = true;

    /**
     * One controller per holder. It is attached to videoView in the constructor and later given
     * the play uris and the full-screen listener in bindPlayer.
     */
    LiveTabMediaController mediaController;

    /**
     * Passed to WscnMediaEntity.buildEntityWithKey together with the uri and the play key.
     */
    private String tag = LiveTabViewHolder.class.getSimpleName();

    LiveTabViewHolder(Context context, LiveVideoHost callback) {
        super(context);
        ButterKnife.bind(this, itemView);
        this.callback = callback;
        if (mediaController == null) {
            mediaController = new LiveTabMediaController(this.context);
        }
        videoView.setMediaController(mediaController);
    }

    private void onPlayClick() {
        // While the flag is set, playback starts only through the dialog callback.
        if (wifiTipsEnabled) {
            NetworkTipsDialog.show((dialog, which) -> onWifiChoice(dialog, which));
        } else {
            startPlayback();
        }
    }

    private void onWifiChoice(DialogInterface dialog, int which) {
        // Any choice other than 0 leaves the flag set and playback stopped, so the dialog shows
        // again on the next tap.
        if (which == 0) {
            wifiTipsEnabled = false;
            startPlayback();
        }
    }

    /**
     * The play button is hidden and the video view shown before start. The host then learns the
     * view and getAdapterPosition, which is the holder's position at the time of the tap.
     */
    private void startPlayback() {
        playIv.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        mediaController.show();
        videoView.setNeedWifiTips(true);
        videoView.start();
        callback.setMediaView(videoView);
        callback.setPlayingPosition(getAdapterPosition());
    }

    @Override
    public void bind(LiveTabEntity data) {
        // data is assigned first because bindContent, bindPlayer and updateLiveStatus all read it.
        this.data = data;
        // Clears any root click listener left by an earlier bind; updateLiveStatus sets it again,
        // but only for cards that cannot play in the list.
        itemView.setOnClickListener(null);
        bindContent();
        // The default share prefix is the short-video string; it is replaced by the live string
        // for rooms that cannot play in the list.
        String shareTitle = ResourceUtils.getString(R.string.live_room_wall_short_video);
        if (!data.canPlayInList()) {
            shareTitle = ResourceUtils.getString(R.string.live_room_wall_live);
            updateLiveStatus();
            // updateLiveStatus may have shown the play button for some status codes, so hiding it
            // here keeps it hidden on every non-playable card.
            playIv.setVisibility(View.GONE);
        } else {
            playIv.setVisibility(View.VISIBLE);
            // bindPlayer hides the play button again when there is no default play uri, which also
            // blocks the auto play below.
            bindPlayer();
            playIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPlayClick();
                }
            });
            // autoPlay is cleared before the click, so a later rebind after an error or completion
            // does not start playback again.
            if (data.autoPlay) {
                data.autoPlay = false;
                if (playIv.getVisibility() == View.VISIBLE) {
                    // callOnClick runs onPlayClick, so auto play still goes through the network
                    // dialog while the flag is set.
                    playIv.callOnClick();
                }
            }
        }
        bindShare(shareTitle);
    }


    private void openContent(View view) {
        // The playing state is read before pausing. Only a card that was playing is rebound after
        // navigation, and the rebind resets it to the cover image.
        boolean isPlaying = videoView.isPlaying();
        if (isPlaying) {
            videoView.pause();
        }
        UrlRouter.openWithContext(data.getUrl(), itemView.getContext());
        if (isPlaying) {
            bind(data);
        }
    }


    private void bindPlayer() {
        // Without a default play uri the player is left unconfigured and the play button is
        // hidden.
        PlayUriEntity uriEntity = PlayUriHelper.getDefaultPlayUri(((LiveTabEntity) data).play_uris);
        if (uriEntity == null) {
            playIv.setVisibility(View.GONE);
            return;
        }
        String mediaKey = PlayUriHelper.getPlayKey(((LiveTabEntity) data).play_uris);
        WscnMediaEntity playEntity = WscnMediaEntity.buildEntityWithKey(uriEntity.uri, tag, mediaKey);
        videoView.setMediaEntity(playEntity);
        videoView.setOnErrorListener((player, i, i1) -> onPlayError(player, i, i1));
        videoView.setOnPreparedListener((player) -> onPrepared(player));
        // The controller gets the full uri list and the resolution of the default uri.
        mediaController.setPlayUrls(((LiveTabEntity) data).play_uris, uriEntity.resolution);
        mediaController.setOnFullScreenListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.pause();
                // The intent carries the default uri under pay_url, the title and an ArrayList
                // copy of play_uris, because putParcelableArrayListExtra takes an ArrayList. The
                // host then starts it.
                Intent intent = new Intent(context, LiveFullScreenPlayerActivity.class);
                intent.putExtra("pay_url", uriEntity.uri);
                intent.putExtra("title", ((LiveTabEntity) data).title);
                ArrayList<PlayUriEntity> parcelableList = new ArrayList<>();
                parcelableList.addAll(((LiveTabEntity) data).play_uris);
                intent.putParcelableArrayListExtra("pay_url_list", parcelableList);
                callback.startPlayerIntent(intent);
            }
        });
        videoView.setOnCompletionListener((player) -> onPlayComplete(player));
        videoView.setOnDropListener(() -> onPlayDropped());
    }

    private boolean onPlayError(IMediaPlayer player, int i, int i1) {
        playIv.setVisibility(View.VISIBLE);
        // No error toast when playback stops within the last three seconds
        if (player.getDuration() - player.getCurrentPosition() > 3000L) {
            ToastUtils.show(ResourceUtils.getString(R.string.live_room_play_error));
        }
        // Rebinding restores the cover and the play button, and returning true reports the error
        // as handled.
        bind(data);
        return true;
    }

    private void onPrepared(IMediaPlayer player) {
        firstPlay = false;
        if (player != null) {
            player.start();
        }
        // In the host's auto play mode the player starts muted, with the volume set to 0 on both
        // channels.
        if (callback.isAutoPlay() && player != null) {
            player.setVolume(0.000f, 0.000f);
        }
        // A new LiveViewCounter is built and started for the room id on every prepare.
        LiveViewCounter liveViewCounter = new LiveViewCounter(((LiveTabEntity) data).id);
        liveViewCounter.start();
    }

    private void onPlayComplete(IMediaPlayer player) {
        // Completion rebinds the card before telling the host that the video is released.
        bind(data);
        callback.onVideoReleased();
    }

    private void onPlayDropped() {
        bind(data);
    }

    // Shows a status badge for the room status code
    private void updateLiveStatus() {
        // Starts from the red background and an empty status. Codes not listed below keep the
        // empty text, so the badge stays hidden for them.
        int textColorRes = R.drawable.global_rect_color_ff5858;
        String status = "";
        streamStatus.setVisibility(View.GONE);
        playIv.setVisibility(View.VISIBLE);
        // Codes 1 and 2 set their own backgrounds and hide the play button. Codes 4, 5, 6, 8 and 9
        // only set a fixed text and keep the red default background.
        if (data.getLiveRoomStatus() == 1) {
            status = "直播即将开始";
            textColorRes = R.drawable.order_drawable_rectangle_1482f0;
            playIv.setVisibility(View.GONE);
        } else if (data.getLiveRoomStatus() == 2) {
            status = ResourceUtils.getString(R.string.live_room_in_live_living);
            textColorRes = R.drawable.global_rect_color_ff5858;
            playIv.setVisibility(View.GONE);
        } else if (data.getLiveRoomStatus() == 4) {
            status = "直播暂停中·稍后继续";
        } else if (data.getLiveRoomStatus() == 6
                || data.getLiveRoomStatus() == 5) {
            status = "直播回放";
        } else if (data.getLiveRoomStatus() == 8) {
            status = "直播中";
        } else if (data.getLiveRoomStatus() == 9) {
            status = "直播已结束";
        }
        if (!TextUtils.isEmpty(status)) {
            streamStatus.setText(status);
            streamStatus.setBackgroundResource(textColorRes);
            streamStatus.setVisibility(View.VISIBLE);
        }
        // The root click is set only here, so only non-playable cards respond to taps on the whole
        // item.
        itemView.setOnClickListener(view -> onRootClick(view));
    }

    private void onRootClick(View view) {
        openContent(view);
    }

    private void bindShare(String shareTitle) {
        iconShare.setOnClickListener(view -> shareContent(shareTitle, view));
    }

    private void shareContent(String shareTitle, View view) {
        // The title is the share prefix followed by the room title. summary must be non-null
        // because its notice is read directly.
        ShareEntity shareEntity = new ShareEntityBuilder()
                .setContent(((LiveTabEntity) data).summary.notice)
                .setImageUrl(((LiveTabEntity) data).image_uri)
                .setUrl(((LiveTabEntity) data).new_uri)
                .setTitle(shareTitle + ((LiveTabEntity) data).title)
                .build();
        // Sharing goes through the activity at the top of ActivityStack.
        if (shareEntity != null) {
            ShareHelper.share(ActivityStack.getInstance().getTopActivity(), shareEntity, null);
        }
    }

    private void bindContent() {
        // The cover is resized to the screen width with height 0 and shows a placeholder while it
        // loads.
        String imgUrl = ImageUrlUtils.getResizedUrl(((LiveTabEntity) data).image_uri, DensityUtils.getScreenWidth(), 0);
        ImageLoader.loadImage(imgUrl, topicIv, R.mipmap.wscn_default_placeholder);
        // Every bind shows the cover and hides the video view, which is how a rebind after an
        // error, drop or completion stops showing the player.
        topicIv.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        titleTv.setText(((LiveTabEntity) data).title);
        String nums = data.getSummaryText();
        contentTv.setText(nums);
        contentTv.setVisibility(TextUtils.isEmpty(nums) ? View.GONE : View.VISIBLE);
        String pay = data.getPriceText();
        // An empty price keeps its space with INVISIBLE, while empty summary text above is removed
        // with GONE.
        payPriceTv.setVisibility(TextUtils.isEmpty(pay) ? View.INVISIBLE : View.VISIBLE);
        if (!TextUtils.isEmpty(pay)) {
            String token = ResourceUtils.getString(R.string.icon_cny);
            // The currency icon string is put in front of the price, and the same string is passed
            // as the token to setIconText at size 12.
            String payText = token + pay;
            TextSpanUtils.setIconText(payText, payPriceTv, token, 12);
        }
        pageViews.setText(data.getPageViews(ResourceUtils.getString(R.string.icon_page_views)));
        // The badge is hidden here; updateLiveStatus shows it again when a status text applies.
        streamStatus.setVisibility(View.GONE);
        contentLayout.setOnClickListener((view) -> onContentClick(view));
    }

    private void onContentClick(View view) {
        openContent(view);
    }

    @Override
    protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
        // In skeleton binding, the title and summary both get the entity's placeholder span for
        // argument 1.
        titleTv.setText(skeletonEntity.getSpannableString(1));
        contentTv.setText(skeletonEntity.getSpannableString(1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_room_recycler_item_tab;
    }
}
