/*
 * Adds to BaseLiveTabView the three extra results that LiveListPresenter pushes on completion: the
 * header ad, the video groups and the video topics.
 */
package com.qualeno.liveroom.sub.view;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.liveroom.sub.contract.BaseLiveTabView;
import com.qualeno.liveroom.sub.model.VideoGroupListEntity;
import com.qualeno.liveroom.sub.model.VideoTopicListEntity;

public interface LiveTabView extends BaseLiveTabView {


    void setAdEntity(IvankaAdEntity ad);

    void setVideoGroup(VideoGroupListEntity videoGroup);

    void setVideoTopic(VideoTopicListEntity videoTopic);
}
