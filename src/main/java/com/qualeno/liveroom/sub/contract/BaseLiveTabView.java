package com.qualeno.liveroom.sub.contract;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.liveroom.sub.model.LiveTabEntity;
import com.qualeno.liveroom.sub.model.VideoGroupListEntity;
import com.qualeno.liveroom.sub.model.VideoTopicListEntity;

import java.util.List;

/**
 * The newsroom channel's screen: its list of rooms and videos, paged, and the header with the
 * video groups, the topics and an ad.
 */
public interface BaseLiveTabView {

    void setData(List<LiveTabEntity> data, boolean isInit);

    void isListFinish(boolean isFinish);

    void onResponseError(int errorCode);

    void showVideoGroups(VideoGroupListEntity entities);

    void showVideoTopics(VideoTopicListEntity entities);

    void showAd(IvankaAdEntity entity);

    void selectTab(int position);
}
