/*
 * Abstract banner row that shows an advertisement's video. Subclasses turn their item into an ad
 * through bindItem and bindAd. bindAd fills in the tag, title and cover and sets the click
 * handlers. Playback is left to the BannerController handed over through setVideoController: a
 * play tap calls playAt and a voice tap calls toggleAudio. The controller's callbacks switch the
 * row between the thumbnail with its play icon, the progress bar and the running video.
 */
package com.qualeno.global.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.R;
import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import java.util.List;

public abstract class GlobalADVideoBannerHolder<T> extends BaseRecycleViewHolder<T> implements BannerViewHolder {
    TextView moreView, tagView;
    TextView voiceView;
    WscnImageView thumbView;
    WscnMediaView videoView;
    ViewGroup containerView;
    IconView playIcon;
    TextView titleView;
    private ProgressBar progressBar;
    private IvankaAdEntity adEntity;
    private BannerController playController;

    public GlobalADVideoBannerHolder(Context context) {
        super(context);
        // videoView is assigned only in onContentViewCreated, so this depends on the superclass
        // constructor having already called it; because the field has no initializer, that earlier
        // assignment is kept.
        videoView.setVolume(0f);
    }

    @Override
    protected void onContentViewCreated(View rootView) {
        super.onContentViewCreated(rootView);
        titleView = (TextView) skeletonHelper.findView(R.id.newsType);
        tagView = (TextView) skeletonHelper.findView(R.id.tagView);
        moreView = (TextView) skeletonHelper.findView(R.id.tv_more);
        voiceView = (TextView) skeletonHelper.findView(R.id.tv_voice);
        thumbView = (WscnImageView) skeletonHelper.findView(R.id.img_thum);
        videoView = (WscnMediaView) skeletonHelper.findView(R.id.video_holder);
        playIcon = (IconView) skeletonHelper.findView(R.id.icon_play);
        progressBar = (ProgressBar) skeletonHelper.findView(R.id.streamProgress);
        containerView = (ViewGroup) skeletonHelper.findView(R.id.layout_container);

        thumbView.getHierarchy().setPlaceholderImage(new ColorDrawable(Color.TRANSPARENT));
        // Left unfocusable here; the controller makes it focusable only while it plays, to receive
        // volume keys.
        videoView.setFocusable(false);
        videoView.setNeedWifiTips(false);
        progressBar.setFocusable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_recycler_item_videobanner;
    }


    @Override
    public void bind(T entity) {
        bindItem(entity);
    }

    protected abstract void bindItem(T entity);


    protected void bindAd(IvankaAdListEntity entity) {
        adEntity = entity.getIvankaAdEntity();

        // Cover width is the screen width minus a 10 dp margin on each side, so 1080 px at density
        // 3 gives 1080 - 60 = 1020.
        int width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10.0F) * 2;

        String tagName = !TextUtils.isEmpty(adEntity.getTagDisplayName()) ? adEntity.getTagDisplayName() : ResourceUtils.getString(R.string.newsmain_ad_text);
        tagView.setText(tagName);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(TextUtils.isEmpty(adEntity.title) ? "" : adEntity.title);
        titleView.setText(builder);

        // Tag and title are shown or hidden together, depending only on whether a title exists.
        if (TextUtils.isEmpty(adEntity.title)) {
            titleView.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
        String coverUrl = "";
        ResourceEntity videoResource = getVideoResource();
        if (videoResource != null) {
            coverUrl = videoResource.cover_image_uri;
        }

        // Cover height follows the container's layout height, so the image is resized to fill the
        // row.
        ImageLoader.load(ImageUrlUtils.resize(coverUrl, width, layoutParams.height), thumbView, 0);

        // Fires on every bind, so a recycled row bound again reports again.
        EventTracker.onEvent(itemView.getContext(), "bannerflow_ad", "components", EventTracker.buildParams(adEntity.title, "\u81ea\u4ea7"));

        moreView.setVisibility(TextUtils.isEmpty(adEntity.getLandingUri()) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(adEntity.getLandingUri())) {
            itemView.setOnClickListener(this::onAdClick);
        } else {
            // Clears a listener left over from an earlier ad when this view is recycled.
            itemView.setOnClickListener(null);
        }

        voiceView.setOnClickListener(this::onVoiceClick);
        playIcon.setOnClickListener(this::onPlayClick);
    }

    private void onAdClick(View view) {
        adEntity.onClick();
        String landingUrl = adEntity.getLandingUri();

        if (adEntity.landing_browser) {
            // Requires the holder to have been built with an Activity context, or this cast
            // throws.
            ActivityNavigator.openInBrowser((Activity) context, landingUrl);
        } else {
            UrlRouter.route(landingUrl, context);
        }
    }

    private void onVoiceClick(View view) {
        // The controller is only set once findHolder or setBannerController has reached this row;
        // until then taps do nothing.
        if (playController != null)
            playController.toggleAudio(this);
    }

    private void onPlayClick(View view) {
        if (playController != null)
            playController.playAt(getAdapterPosition());
    }

    @Override
    public void onVideoPreparing(WscnMediaView wscnMediaView) {
        playIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE instead of GONE keeps the thumbnail's layout space while the video loads.
        thumbView.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onVolumeChanged(boolean audioEnabled) {
        if (audioEnabled)
            voiceView.setText(ResourceUtils.getString(R.string.icon_volume_opened));
        else
            voiceView.setText(ResourceUtils.getString(R.string.icon_volume_closed));
    }

    private ResourceEntity getVideoResource() {
        if (adEntity == null)
            return null;
        List<ResourceEntity> videos = adEntity.getResourcesByKind("video");
        // Only the first resource of kind "video" is used; with none, the row has no cover
        // resource and no playable entity.
        return videos.size() > 0 ? videos.get(0) : null;
    }


    @Override
    public WscnMediaEntity getMediaEntity() {
        ResourceEntity resource = getVideoResource();
        if (resource == null || TextUtils.isEmpty(resource.uri))
            return null;
        return WscnMediaEntity.buildEntityWithKey(resource.uri, "");
    }

    @Override
    public void onVideoPrepared() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onVideoError(String error) {
        // An error puts the row back to the idle thumbnail and play icon.
        resetVideo();
    }

    /**
     * Stops the view's own playback and restores the pre-play look: play icon and thumbnail
     * visible, progress hidden.
     */
    private void resetPlaybackViews() {
        videoView.stopPlayback();
        playIcon.setVisibility(View.VISIBLE);
        thumbView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void resetVideo() {
        resetPlaybackViews();
    }

    @Override
    public void setVideoController(BannerController controller) {
        playController = controller;
    }

    @Override
    public WscnMediaView getMediaView() {
        return videoView;
    }
}
