/*
 * A page of comments from a list response; getResults and setResults expose items through the
 * BaseListEntity contract, while total_count is carried alongside.
 */
package com.qualeno.newsdetail.Main.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class CommentListEntity  extends BaseListEntity<CommentEntity> {
    public List<CommentEntity> items;
    public int total_count;

    @Override
    public List<CommentEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<CommentEntity> lists) {
        items = lists;
    }
}
