/*
 * Wraps a list of WitsCommentsEntity in the public comments field; the BaseListEntity overrides
 * getResults and setResults read and replace that same field.
 */
package com.qualeno.wits.sub.model.comment;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class CommentListEntity extends BaseListEntity<WitsCommentsEntity> {

    public List<WitsCommentsEntity> comments;

    @Override
    public List<WitsCommentsEntity> getResults() {
        return comments;
    }

    @Override
    public void setResults(List<WitsCommentsEntity> results) {
       comments = results;
    }
}
