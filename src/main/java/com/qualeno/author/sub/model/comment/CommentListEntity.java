/*
 * Adapts a comment list response to BaseListEntity by exposing the comments list as its results,
 * with the author record carried alongside but not used by these methods.
 */
package com.qualeno.author.sub.model.comment;

import com.qualeno.author.sub.model.AuthorEntity;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class CommentListEntity extends BaseListEntity<CommentEntity>{
    public AuthorEntity author;
    public List<CommentEntity> comments;

    public CommentListEntity() {
    }

    @Override
    public List<CommentEntity> getResults() {
        return comments;
    }

    /**
     * Replaces the list reference itself, so the caller's list is stored, not copied.
     */
    @Override
    public void setResults(List<CommentEntity> results) {
        comments=results;
    }

}
