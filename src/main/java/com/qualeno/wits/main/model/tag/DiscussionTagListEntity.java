/*
 * A list of discussion tags plus a category name, exposing the list through the BaseListEntity
 * accessors. It adds no total count of its own.
 */
package com.qualeno.wits.main.model.tag;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class DiscussionTagListEntity extends BaseListEntity<DiscussionTagEntity> {


    public String categoryName;
    public List<DiscussionTagEntity> results;

    @Override
    public List<DiscussionTagEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<DiscussionTagEntity> results) {
        this.results = results;
    }

}
