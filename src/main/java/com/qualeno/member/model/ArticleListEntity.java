/*
 * Adapts a list of articles to BaseListEntity, so getResults and setResults read and replace the
 * same items field.
 */
package com.qualeno.member.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ArticleListEntity extends BaseListEntity<ArticleEntity> {
    public List<ArticleEntity> items;

    @Override
    public List<ArticleEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ArticleEntity> results) {
        items = results;
    }

}
