/*
 * Adapts a province list to the BaseListEntity contract, with getResults and setResults both using
 * the items field.
 */
package com.qualeno.order.model.address;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ProvinceListEntity extends BaseListEntity<ProvinceEntity> {


    public List<ProvinceEntity> items;

    @Override
    public List<ProvinceEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ProvinceEntity> results) {
        items=results;
    }
}
