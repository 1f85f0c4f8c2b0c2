/*
 * Adapts a list of CompanyEntity to BaseListEntity by keeping it in items and exposing it through
 * getResults and setResults.
 */
package com.qualeno.it.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class CompanyListEntity extends BaseListEntity<CompanyEntity> {


    public List<CompanyEntity> items;

    @Override
    public List<CompanyEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<CompanyEntity> list) {
        this.items = list;
    }
}
