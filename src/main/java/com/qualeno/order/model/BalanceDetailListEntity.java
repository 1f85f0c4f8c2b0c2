/*
 * Wraps a page of balance detail records for BaseListEntity, which reads and replaces them through
 * getResults and setResults on the items field.
 */
package com.qualeno.order.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class BalanceDetailListEntity extends BaseListEntity<BalanceDetailEntity> {

    public List<BalanceDetailEntity> items;


    @Override
    public List<BalanceDetailEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<BalanceDetailEntity> items) {
        this.items=items;
    }
}
