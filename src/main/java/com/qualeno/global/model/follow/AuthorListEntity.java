/*
 * Adapts a list of AuthorEntity to BaseListEntity. getResults and setResults read and replace the
 * public items field directly, so both share one list reference.
 */
package com.qualeno.global.model.follow;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.global.model.follow.child.AuthorEntity;

import java.util.List;

public class AuthorListEntity extends BaseListEntity<AuthorEntity> {
    public List<AuthorEntity> items;

    @Override
    public List<AuthorEntity> getResults() {
        return this.items;
    }

    @Override
    public void setResults(List<AuthorEntity> list) {
        this.items = list;
    }
}
