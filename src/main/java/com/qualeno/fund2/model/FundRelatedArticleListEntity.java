/*
 * A paged list wrapper whose items field backs both getResults and setResults, so the list loader
 * reads and replaces the same list.
 */
package com.qualeno.fund2.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class FundRelatedArticleListEntity extends BaseListEntity<FundRelatedArticleEntity> {
    public List<FundRelatedArticleEntity> items;

    @Override
    public List<FundRelatedArticleEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<FundRelatedArticleEntity> results) {
        this.items = results;
    }
}
