/*
 * Holds PredictionEntity items in the public results field, which the BaseListEntity overrides
 * getResults and setResults read and replace directly.
 */
package com.qualeno.wits.sub.model.prediction;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class PredictionListEntity extends BaseListEntity<PredictionEntity> {
    public  List<PredictionEntity> results;

    @Override
    public List<PredictionEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<PredictionEntity> results) {
        this.results = results;
    }
}
