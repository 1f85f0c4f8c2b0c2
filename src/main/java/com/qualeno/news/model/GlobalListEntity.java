/*
 * Holds a page of GlobalEntity results for the generic BaseListEntity list contract, keeping the
 * list in a private field.
 */
package com.qualeno.news.model;

import com.qualeno.rpc.model.BaseListEntity;

import java.util.List;

public class GlobalListEntity extends BaseListEntity<GlobalEntity> {

    private List<GlobalEntity> results;

    @Override
    public List<GlobalEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<GlobalEntity> results) {
        this.results = results;
    }

}
