/*
 * Wraps a list of ContentDirectoryEntity items so shared BaseListEntity code can read and replace
 * them through getResults and setResults, both backed by the single items field.
 */
package com.qualeno.premium.sub.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ContentDirecotryListEntity extends BaseListEntity<ContentDirectoryEntity> {

    public List<ContentDirectoryEntity> items;

    public ContentDirecotryListEntity() {
    }

    @Override
    public List<ContentDirectoryEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ContentDirectoryEntity> data) {
        items = data;
    }
}
