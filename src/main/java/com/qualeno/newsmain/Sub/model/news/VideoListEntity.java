/*
 * Holds a list of videos, with the results accessors reading and replacing items. Its unique id is
 * built from a localized label plus a timestamp.
 */
package com.qualeno.newsmain.Sub.model.news;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.news.child.VideoEntity;

import java.util.List;

public class VideoListEntity extends BaseListEntity<VideoEntity> implements UniqueItem {

    public int count;
    public java.util.List<VideoEntity> items;
    private long currentTime;

    @Override
    public List<VideoEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<VideoEntity> results) {
        items = results;
    }

    @Override
    public String getUniqueId() {
        // The timestamp is taken on the first call and then reused, so one instance keeps the same
        // id. For example, a first call at millis 5000 gives label + "5000" on every later call.
        if (currentTime <= 0) {
            currentTime = System.currentTimeMillis();
        }
        return ResourceUtils.getString(R.string.newsmain_video_text)+currentTime;
    }
}
