/*
 * Wraps a list of BaseGroupEntity items for BaseListEntity, so getResults and setResults read and
 * replace the same items field directly.
 */
package com.qualeno.member.model;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.member.model.shit.BaseGroupEntity;

import java.util.List;

public class BaseGroupListEntity extends BaseListEntity<BaseGroupEntity> {
    public List<BaseGroupEntity> items;

    @Override
    public List<BaseGroupEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<BaseGroupEntity> results) {
        items = results;
    }

}
