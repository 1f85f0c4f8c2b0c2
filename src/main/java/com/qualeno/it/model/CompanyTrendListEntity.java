/*
 * Wraps CompanyTrendEntity results for BaseListEntity, keeping them in items so getResults returns
 * exactly what setResults last stored.
 */
package com.qualeno.it.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class CompanyTrendListEntity extends BaseListEntity<CompanyTrendEntity> {
    public List<CompanyTrendEntity> items;

    @Override
    public void setResults(List<CompanyTrendEntity> items) {
        this.items = items;
    }

    @Override
    public List<CompanyTrendEntity> getResults() {
        return items;
    }
}
