/*
 * Adapts a list of honors to BaseListEntity by exposing the items field as the results list, read
 * and replaced directly.
 */
package com.qualeno.author.main.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class HonorListEntity extends BaseListEntity<HonorEntity> {
    public List<HonorEntity> items;

    @Override
    public List<HonorEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<HonorEntity> result) {
        items = result;
    }
}
