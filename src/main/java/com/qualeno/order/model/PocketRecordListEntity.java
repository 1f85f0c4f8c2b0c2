/*
 * Adapts a list response to BaseListEntity by exposing its items field through getResults and
 * setResults, which read and replace that same list.
 */
package com.qualeno.order.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class PocketRecordListEntity extends BaseListEntity<PocketRecordEntity> {

    public List<PocketRecordEntity> items;
    @Override
    public List<PocketRecordEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<PocketRecordEntity> result) {
        this.items = result;
    }
}
