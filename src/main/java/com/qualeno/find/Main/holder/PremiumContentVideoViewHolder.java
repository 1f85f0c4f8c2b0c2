/*
 * Fills one list row for a premium content item with an inline video: the same theme or topic
 * header, time and read-tinted title as the audio row, plus a cover image over a media view.
 * setContent resets the row to its cover state, with the player paused and hidden and the play
 * icon shown, and then wires the player for the arg returned by getArgByType(1). Tapping play
 * either routes to the article when the item is locked, or starts playback and reports the media
 * view and row position to the adapter's callback. Error, drop and completion each call setContent
 * again to return to the cover state, and completion also reports -1 to the callback.
 */
package com.qualeno.find.Main.holder;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.find.Main.adapter.PremiumContentAdapter;
import com.qualeno.find.Main.model.ContentArgEntity;
import com.qualeno.find.Main.model.PremiumContentEntity;
import com.qualeno.find.Main.model.RelatedTopicEntity;
import com.qualeno.find.Main.model.ThemeEntity;
import com.qualeno.find.Main.model.VipUpdateStreamArticleEntity;
import com.qualeno.find.R;
import com.qualeno.find.R2;
import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.controller.BaseMediaController;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PremiumContentVideoViewHolder extends BaseRecycleViewHolder<PremiumContentEntity> implements NewsItemBinder {
    @BindView(R2.id.premiumIv)
    WscnImageView premiumIv;
    @BindView(R2.id.premiumNameTv)
    TextView premiumNameTv;
    @BindView(R2.id.createTimeTv)
    TextView createTimeTv;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.videoIv)
    OverlayImageView videoIv;
    @BindView(R2.id.videoPlayIv)
    IconView playIv;
    @BindView(R2.id.premiumVideoLayout)
    RelativeLayout premiumVideoLayout;
    @BindView(R2.id.mediaView)
    WscnMediaView mediaView;
    @BindView(R2.id.payTv)
    IconView payTv;
    /**
     * Supplied by the adapter and used without a null check by play() and onPlaybackComplete.
     */
    private PremiumContentAdapter.PremiumContentListener callback;

    /**
     * Passed with the arg's uri into each media entity built in setupPlayer.
     */
    private String tag = "PremiumContentVideoViewHolder";
    /**
     * One controller per holder, reused across binds; setContent hides it and play() shows it.
     */
    private BaseMediaController mediaController;

    /**
     * Unchecked cast: the item must be a VipUpdateStreamArticleEntity.
     */
    @Override
    public void updateReadState(Object item) {
        updateTitleColor((VipUpdateStreamArticleEntity) item);
    }

    public PremiumContentVideoViewHolder(Context context, PremiumContentAdapter.PremiumContentListener callback) {
        super(context);
        ButterKnife.bind(this, itemView);
        this.callback = callback;
        mediaController = new BaseMediaController(this.context);
        itemView.setOnClickListener(PremiumContentVideoViewHolder.this::onItemClick);
    }


    @OnClick(R2.id.topic_parent)
    void responseToTopicParent() {
        // Reads the base class's data field, which setContent writes.
        if (data != null) {
            UrlRouter.open(data.getThemeOrTopicRouterUrl(), context);
        }
    }

    private void onItemClick(View v) {
        if (data != null) {

            if (data.resource instanceof VipUpdateStreamArticleEntity) {
                // mark the article as read before opening it
                VipUpdateStreamArticleEntity vipUpdateStreamArticleEntity = (VipUpdateStreamArticleEntity) data.resource;
                vipUpdateStreamArticleEntity.setRead(true);
                // Persists the uri in the read-list preference besides the in-memory flag.
                PageTracker.record("readed_news_list.pref", vipUpdateStreamArticleEntity.getUri());
                updateTitleColor((VipUpdateStreamArticleEntity) data.resource);
            }
            UrlRouter.open(data.getArticleOrLiveRouterUrl(), v.getContext());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_recycler_item_content_video;
    }


    /**
     * Expects a non-null entity, since getArgByType is called on it directly; only updateHeader
     * checks for null.
     */
    public void setContent(PremiumContentEntity contentEntity) {
        data = contentEntity;
        updateHeader();
        premiumVideoLayout.setVisibility(View.VISIBLE);
        payTv.setVisibility(View.GONE);
        ContentArgEntity argEntity = contentEntity.getArgByType(1);
        // With no arg or an empty cover URI, videoIv is cleared so no earlier cover remains.
        if (argEntity != null && !TextUtils.isEmpty(argEntity.cover_img_uri)) {
            ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(argEntity.cover_img_uri, DensityUtils.getScreenWidth(), 0), videoIv, 0);
        } else {
            videoIv.setImageDrawable(null);
        }
        // Pausing and hiding the media view, showing the play icon and hiding the controller
        // return a recycled or finished row to its cover state before a new player is set up.
        mediaView.pause();
        mediaView.setVisibility(View.GONE);
        playIv.setVisibility(View.VISIBLE);
        mediaController.hide();
        if (argEntity != null) {
            setupPlayer(argEntity);
        } else {
            // With no arg the play icon stays visible, but its earlier listener is removed, so a
            // tap does nothing.
            playIv.setOnClickListener(null);
        }
    }

    private void updateHeader() {
        // Header, time and title are filled only for article resources; other resources leave them
        // unchanged.
        if (data != null && data.resource instanceof VipUpdateStreamArticleEntity) {
            ((VipUpdateStreamArticleEntity) data.resource).initIsRead();
            updateTitleColor((VipUpdateStreamArticleEntity) data.resource);
            createTimeTv.setText(TimeFormatter.format(((VipUpdateStreamArticleEntity) data.resource).getDisplay_time()));

            Parcelable topicEntity = data.getThemeOrTopicEntity();
            // Only a RelatedTopicEntity or ThemeEntity fills the header icon, 50 dp wide, and the
            // name.
            if (topicEntity instanceof RelatedTopicEntity) {
                RelatedTopicEntity topic = (RelatedTopicEntity) topicEntity;
                ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(topic.image_uri, DensityUtils.dp2px(50.0F), 0), premiumIv, 0);
                premiumNameTv.setText(topic.title);
            } else if (topicEntity instanceof ThemeEntity) {
                ThemeEntity theme = (ThemeEntity) topicEntity;
                ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(theme.image_uri, DensityUtils.dp2px(50.0F), 0), premiumIv, 0);
                premiumNameTv.setText(theme.title);
            }
            updateTitle();
        }
    }

    private void updateTitle() {
        if (data != null) {
            SpannableString spannableString = data.getTitleText();
            if (TextUtils.isEmpty(spannableString)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(spannableString);
            }
        } else {
            titleTv.setVisibility(View.GONE);
        }
    }

    /**
     * Listeners and the controller are attached before setMediaEntity hands over the entity; the
     * full-screen listener captures this bind's arg.
     */
    private void setupPlayer(ContentArgEntity entity) {
        playIv.setOnClickListener(view -> onPlayClick(view));
        mediaController.setOnFullScreenListener(view -> {
            openFullScreen(entity, view);
        });
        mediaView.setMediaController(mediaController);
        mediaView.setOnErrorListener(this::onError);
        mediaView.setOnCompletionListener(this::onDropPlayer);
        mediaView.setOnDropListener(this::onDrop);
        mediaView.setOnPreparedListener(PremiumContentVideoViewHolder::onPrepared);
        // replaces the completion listener set above
        mediaView.setOnCompletionListener(this::onPlaybackComplete);
        // Passes the arg's uri twice together with the holder's tag.
        mediaView.setMediaEntity(WscnMediaEntity.buildEntityWithKey(entity.uri, tag,entity.uri));
    }

    private void onPlayClick(View view) {
        // Locked items open the article route instead of playing inline.
        if (data.isShowLock()) {
            UrlRouter.open(data.getArticleOrLiveRouterUrl(), view.getContext());
        } else {
            play();
        }
    }

    /**
     * Pauses inline playback first, then opens the video dialog route with the source, title and a
     * full_screen flag in a Bundle.
     */
    private void openFullScreen(ContentArgEntity entity, View view) {
        mediaView.pause();
        Bundle params = new Bundle();
        params.putString("src", entity.uri);
        params.putString("title", entity.title);
        params.putBoolean("full_screen", true);
        UrlRouter.openWithBundle("wscn://qualeno.com/video/dialog", context, params);
    }


    /**
     * Shows the play icon and an error toast, then rebinds the same data to reset the row;
     * returning true reports the error as handled.
     */
    private boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        playIv.setVisibility(View.VISIBLE);
        ToastUtils.show(ResourceUtils.getString(R.string.find_play_error));
        setContent(data);
        return true;
    }

    private void onDropPlayer(IMediaPlayer iMediaPlayer) {
        setContent(data);
    }

    /**
     * Pauses and rebinds the same data, returning the row to its cover.
     */
    private void onDrop() {
        mediaView.pause();
        setContent(data);
    }

    /**
     * Static because it needs no holder state; it starts playback as soon as the player is
     * prepared and ignores a null player.
     */
    private static void onPrepared(IMediaPlayer iMediaPlayer) {
        if (iMediaPlayer != null) {
            iMediaPlayer.start();
        }
    }

    /**
     * Resets the row, then reports -1 where play() reports the row's adapter position.
     */
    private void onPlaybackComplete(IMediaPlayer iMediaPlayer) {
        setContent(data);
        callback.onItemAction(-1);
    }

    /**
     * Swaps the play icon for the visible media view and controller, starts playback, then gives
     * the adapter the media view and this row's position. getAdapterPosition returns
     * RecyclerView.NO_POSITION, which is -1, when the row has no position.
     */
    private void play() {
        playIv.setVisibility(View.GONE);
        mediaView.setVisibility(View.VISIBLE);
        mediaController.show();
        mediaView.start();
        callback.onMediaAction(mediaView);
        callback.onItemAction(getAdapterPosition());
    }

    /**
     * Same mapping as the audio row: read state to a ThemeColors resource, resolved with
     * ContextCompat.
     */
    public void updateTitleColor(VipUpdateStreamArticleEntity data) {
        if (data.isRead()) {
            titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.readColor()));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.unreadColor()));
        }
    }


}
