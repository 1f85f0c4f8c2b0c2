/*
 * Wraps a page of video groups for the shared list base class, which reads and replaces them
 * through the items field.
 */
package com.qualeno.liveroom.sub.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

/**
 * 视频分组
 */

public class VideoGroupListEntity extends BaseListEntity<VideoGroupEntity> {
    public List<VideoGroupEntity> items;

    @Override
    public List<VideoGroupEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<VideoGroupEntity> results) {
        this.items = results;
    }
}
