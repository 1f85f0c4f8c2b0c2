/*
 * Holds one page of ResponseEntity results for BaseListEntity, kept in a private field that is
 * reached only through the overridden getter and setter.
 */
package com.qualeno.author.sub.model.response;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ResponseListEntity extends BaseListEntity<ResponseEntity> {

    private List<ResponseEntity> results;

    @Override
    public List<ResponseEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<ResponseEntity> results) {
        this.results = results;
    }
}
