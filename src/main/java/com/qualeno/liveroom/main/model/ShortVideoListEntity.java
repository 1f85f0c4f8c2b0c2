/*
 * Page of short videos whose results live in the items field, so getResults and setResults read
 * and replace the same list.
 */
package com.qualeno.liveroom.main.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

/**
 * <p>
 * 短视频列表
 */

public class ShortVideoListEntity extends BaseListEntity<ShortVideoEntity>{
    public List<ShortVideoEntity> items;
    @Override
    public List<ShortVideoEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ShortVideoEntity> results) {
        items=results;
    }
}
