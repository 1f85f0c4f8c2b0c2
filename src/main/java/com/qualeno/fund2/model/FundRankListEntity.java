package com.qualeno.fund2.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

/**
 * A page of a fund ranking, or the user's favourite funds: {"list": [...], "next_cursor": ...}.
 */
public class FundRankListEntity extends BaseListEntity<FundRankItemEntity> {

    public List<FundRankItemEntity> list;

    @Override
    public List<FundRankItemEntity> getResults() {
        return list;
    }

    @Override
    public void setResults(List<FundRankItemEntity> results) {
        list = results;
    }
}
