/*
 * Holds one page of responses under BaseListEntity's getResults/setResults contract, and unlike
 * DiscussionListEntity it does not declare Parcelable.
 */
package com.qualeno.wits.main.model.response;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ResponseListEntity extends BaseListEntity<ResponseEntity> {

    public List<ResponseEntity> results;

    @Override
    public List<ResponseEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<ResponseEntity> results) {
        this.results = results;
    }
}
