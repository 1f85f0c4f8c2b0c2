package com.qualeno.premium.sub.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

/**
 * Holds directory entries in items, which getResults returns and setResults replaces.
 */
public class ContentDirectoryListEntity extends BaseListEntity<ContentDirectoryEntity> {
    public List<ContentDirectoryEntity> items;

    @Override
    public List<ContentDirectoryEntity> getResults() {
        return items;
    }


    @Override
    public void setResults(List<ContentDirectoryEntity> results) {
        items = results;
    }
}
