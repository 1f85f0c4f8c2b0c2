package com.qualeno.member.model;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.member.model.shit.ResourceArticleEntity;

import java.util.List;

public class ClubResourceListEntity extends BaseListEntity<ResourceArticleEntity> {
    public List<ResourceArticleEntity> items;

    @Override
    public List<ResourceArticleEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ResourceArticleEntity> results) {
        items = results;
    }

}
