/*
 * Holds one page of trial subscriptions for the shared list base class, which reads and replaces
 * the page through getResults and setResults on the public items field.
 */
package com.qualeno.premium.sub.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class TrialSubscriptionListEntity extends BaseListEntity<TrialSubscriptionEntity> {

    public List<TrialSubscriptionEntity> items;

    @Override
    public List<TrialSubscriptionEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<TrialSubscriptionEntity> items) {
        this.items = items;
    }
}
