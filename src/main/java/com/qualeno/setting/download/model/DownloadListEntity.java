/*
 * Wraps a page of download items for BaseListEntity; getResults and setResults use the same items
 * list, so whatever one sets the other returns.
 */
package com.qualeno.setting.download.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class DownloadListEntity extends BaseListEntity<DownloadEntity> {
    public List<DownloadEntity> items;

    @Override
    public List<DownloadEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<DownloadEntity> results) {
        this.items=results;
    }
}
