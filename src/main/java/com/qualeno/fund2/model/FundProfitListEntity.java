/*
 * Page of FundProfitEntity results; items backs getResults, and setResults replaces the reference.
 */
package com.qualeno.fund2.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class FundProfitListEntity extends BaseListEntity<FundProfitEntity> {

    public List<FundProfitEntity> items;

    @Override
    public List<FundProfitEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<FundProfitEntity> results) {
        items=results;
    }

}
