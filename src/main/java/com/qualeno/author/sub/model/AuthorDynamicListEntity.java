/*
 * Wraps a page of AuthorDynamicEntity items for the shared list base class, which reads and
 * replaces them through getResults and setResults.
 */
package com.qualeno.author.sub.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class AuthorDynamicListEntity extends BaseListEntity<AuthorDynamicEntity> {

   public List<AuthorDynamicEntity> items;

    public AuthorDynamicListEntity() {
    }

    @Override
    public List<AuthorDynamicEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<AuthorDynamicEntity> results) {
        this.items = results;
    }
}
