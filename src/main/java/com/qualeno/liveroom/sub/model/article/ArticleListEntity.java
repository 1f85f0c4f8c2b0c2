/*
 * Adapts an article page to the shared list model: getResults and setResults both read and write
 * the same items field.
 */
package com.qualeno.liveroom.sub.model.article;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ArticleListEntity extends BaseListEntity<ArticleContentEntity> {
    public List<ArticleContentEntity> items;

    @Override
    public List<ArticleContentEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ArticleContentEntity> results) {
        this.items=results;
    }
}
