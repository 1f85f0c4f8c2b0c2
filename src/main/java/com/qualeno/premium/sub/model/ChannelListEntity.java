package com.qualeno.premium.sub.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

/**
 * Wraps a channel list, with getResults and setResults both reading and writing the same items
 * field.
 */
public class ChannelListEntity extends BaseListEntity<ChannelEntity> {

    @Override
    public List<ChannelEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ChannelEntity> results) {
        this.items = results;
    }

    public List<ChannelEntity> items;


}
