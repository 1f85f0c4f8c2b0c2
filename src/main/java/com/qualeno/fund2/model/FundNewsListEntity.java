/*
 * Page of fund news results; getResults returns items and setResults replaces that same reference.
 */
package com.qualeno.fund2.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class FundNewsListEntity extends BaseListEntity<FundNewsEntity> {
   public List<FundNewsEntity> items;

    @Override
    public List<FundNewsEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<FundNewsEntity> results) {
        items=results;
    }

}
