/*
 * Holds InvitedUserEntity items in the public results field, which the BaseListEntity overrides
 * getResults and setResults read and replace directly.
 */
package com.qualeno.wits.sub.model.user;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class InvitedUserListEntity extends BaseListEntity<InvitedUserEntity> {

    public List<InvitedUserEntity> results;

    @Override
    public List<InvitedUserEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<InvitedUserEntity> results) {
        this.results = results;
    }
}
