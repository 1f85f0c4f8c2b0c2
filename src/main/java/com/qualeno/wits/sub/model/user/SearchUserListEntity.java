/*
 * Holds SearchUserEntity items in the public results field, which the BaseListEntity overrides
 * getResults and setResults read and replace directly.
 */
package com.qualeno.wits.sub.model.user;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class SearchUserListEntity extends BaseListEntity<SearchUserEntity> {

    public List<SearchUserEntity> results;

    @Override
    public List<SearchUserEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<SearchUserEntity> results) {
        this.results = results;
    }
}
