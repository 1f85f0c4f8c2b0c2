/*
 * A list view of related videos that can also show the current short video and an ad.
 */
package com.qualeno.liveroom.sub.view;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.liveroom.sub.model.ShortVideoEntity;
import com.qualeno.liveroom.sub.model.video.RelatedVideoEntity;

public interface ShortVideoView extends ListDataView<RelatedVideoEntity> {

    void showVideo(ShortVideoEntity video);

    void showAd(IvankaAdEntity ivankaAdEntity);
}
