/*
 * A page of feed rows in the shape the base list type expects, with the followed count alongside;
 * transGroupList wraps each row in a group entity, keeping the same order.
 */
package com.qualeno.member.model.detail;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceThemeDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class ThemeDetailListEntity extends BaseListEntity<ThemeDetailEntity> {

    public List<ThemeDetailEntity> items;
    public int followed_count;


    @Override
    public List<ThemeDetailEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ThemeDetailEntity> list) {
        items = list;
    }

    /**
     * Needs items to be set, as the parser always does; an empty list gives an empty result.
     */
    public List<BaseGroupEntity> transGroupList() {
        List<BaseGroupEntity> entityList = new ArrayList<>();
        for (ThemeDetailEntity entity : items) {
            entityList.add(new ResourceThemeDetailEntity(entity));
        }
        return entityList;
    }
}
