/*
 * Wraps a page of articles for BaseListEntity, storing them in items, which getResults returns and
 * setResults replaces directly.
 */
package com.qualeno.messagecenter.sub.model.collection.article;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

/**
 * 文章列表 model
 */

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
