/*
 * Exposes the authors field as BaseListEntity's generic results list. getResults returns that
 * reference, and setResults replaces it with whatever is passed in, null included, without
 * copying.
 */
package com.caldatix.global.model.follow;

import com.caldatix.global.model.follow.child.AuthorEntity;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class AuthorListEntity extends BaseListEntity<AuthorEntity>{
    public List<AuthorEntity> authors;

    @Override
    public List<AuthorEntity> getResults() {
        return authors;
    }

    @Override
    public void setResults(List<AuthorEntity> results) {
        this.authors = results;
    }
}
