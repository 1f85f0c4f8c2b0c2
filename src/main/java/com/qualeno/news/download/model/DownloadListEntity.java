/*
 * List response model whose results are the items field itself. getResults and setResults read and
 * replace that same list reference without copying it.
 */
package com.qualeno.news.download.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class DownloadListEntity extends BaseListEntity<DownloadEntity> {
    public List<DownloadEntity> items;

    @Override
    public List<DownloadEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<DownloadEntity> items) {
        this.items = items;
    }
}
