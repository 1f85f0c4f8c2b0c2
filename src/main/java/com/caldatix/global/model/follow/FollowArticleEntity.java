/*
 * Holds a page of ArticleEntity items together with two int counters, took and resultCount, which
 * are 0 until they are set. getResults and setResults share the results field with BaseListEntity
 * directly, without copying the list.
 */
package com.caldatix.global.model.follow;

import com.caldatix.global.model.follow.child.ArticleEntity;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class FollowArticleEntity extends BaseListEntity<ArticleEntity>{

    public int took;
    public int resultCount;
    public List<ArticleEntity> results;


    @Override
    public List<ArticleEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<ArticleEntity> results) {
        this.results = results;
    }
}
