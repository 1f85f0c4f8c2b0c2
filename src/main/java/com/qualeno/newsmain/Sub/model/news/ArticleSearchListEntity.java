/*
 * Holds one page of article search results, which BaseListEntity reads and replaces through
 * getResults and setResults, together with the total result count.
 */
package com.qualeno.newsmain.Sub.model.news;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ArticleSearchListEntity extends BaseListEntity<ResourceArticleEntity> {
    public List<ResourceArticleEntity> items;

    @Override
    public List<ResourceArticleEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ResourceArticleEntity> list) {
        items=list;
    }

    public int count;//搜索结果总数量
}
