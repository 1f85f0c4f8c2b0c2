/*
 * Two-way contract between BannerController and a banner row: the controller takes the row's media
 * view and entity and sends preparing, prepared, error, reset and volume events back.
 */
package com.qualeno.global.banner;

import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.widget.WscnMediaView;

public interface BannerViewHolder {
    void onVideoPreparing(WscnMediaView mediaView);

    void resetVideo();

    /**
     * Returning null makes startPlay report an error instead of playing.
     */
    WscnMediaEntity getMediaEntity();

    void onVideoPrepared();

    void onVideoError(String error);

    void setVideoController(BannerController controller);

    /** The name VideoAwareAdapter hands its list's controller by. */
    default void setBannerController(BannerController controller) {
        setVideoController(controller);
    }

    WscnMediaView getMediaView();

    void onVolumeChanged(boolean audioEnabled);
}
