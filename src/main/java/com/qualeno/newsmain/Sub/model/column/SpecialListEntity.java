/*
 * Holds one page of SpecialEntity results for the rpc list base class, storing the list exactly as
 * it is given.
 */
package com.qualeno.newsmain.Sub.model.column;

import com.qualeno.rpc.model.BaseListEntity;

import java.util.List;

public class SpecialListEntity extends BaseListEntity<SpecialEntity> {
    public List<SpecialEntity> results;

    @Override
    public List<SpecialEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<SpecialEntity> source) {
        this.results = source;
    }
}
