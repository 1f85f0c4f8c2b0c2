/*
 * Holds one page of wrapped responses under BaseListEntity's getResults/setResults contract, and
 * it does not declare Parcelable.
 */
package com.qualeno.wits.main.model.response;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ResponseWrapListEntity extends BaseListEntity<ResponseWrapEntity> {

    public List<ResponseWrapEntity> results;

    @Override
    public List<ResponseWrapEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<ResponseWrapEntity> results) {
        this.results = results;
    }
}
