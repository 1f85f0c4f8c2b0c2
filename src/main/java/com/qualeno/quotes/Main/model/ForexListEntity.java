/*
 * Wraps a list of ForexEntity as the results of a BaseListEntity; getResults and setResults go
 * straight to the public results field, which stays null until it is set.
 */
package com.qualeno.quotes.Main.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ForexListEntity extends BaseListEntity<ForexEntity> {
    public List<ForexEntity> results;

    @Override
    public List<ForexEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<ForexEntity> results) {
        this.results = results;
    }
}
