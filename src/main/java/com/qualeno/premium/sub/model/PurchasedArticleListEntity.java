/*
 * Wraps a list of PurchaseArticleEntity items so shared BaseListEntity code can read and replace
 * them through getResults and setResults, both backed by the items field.
 */
package com.qualeno.premium.sub.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class PurchasedArticleListEntity extends BaseListEntity<PurchaseArticleEntity> {

    public List<PurchaseArticleEntity> items;

    public PurchasedArticleListEntity() {
    }

    @Override
    public List<PurchaseArticleEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<PurchaseArticleEntity> data) {
        items = data;
    }
}
