/*
 * Wraps a page of history order entries for BaseListEntity, which reads and replaces them through
 * getResults and setResults on the items field.
 */
package com.qualeno.order.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class MyOrderListEntity extends BaseListEntity<HistoryOrderEntity> {


    public List<HistoryOrderEntity> items;

    @Override
    public List<HistoryOrderEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<HistoryOrderEntity> items) {
        this.items = items;
    }

}
