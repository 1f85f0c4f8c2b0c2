/*
 * A page of wrapped responses for the shared list base class. getResults and setResults hand the
 * public results list in and out directly, with no copy.
 */
package com.qualeno.messagecenter.sub.model.collection.response;

import com.qualeno.rpc.model.BaseListEntity;

import java.util.List;

public class ResponseListEntity extends BaseListEntity<ResponseWrapEntity> {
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
