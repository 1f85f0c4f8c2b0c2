/*
 * Realm model pairing an article's content, kept as a JSON string, with its ArticleDetailEntity
 * record of title, summary, time and image.
 */
package com.qualeno.data.table;

import io.realm.RealmObject;

public class ArticleEntity extends RealmObject {

    //文章内容
    private String articleJson;

    //文章基础详情
    private ArticleDetailEntity articleDetailEntity;

    /**
     * Realm needs a public no-argument constructor to build model instances.
     */
    public ArticleEntity() {
    }

    public String getArticleJson() {
        return articleJson;
    }

    public void setArticleJson(String articleJson) {
        this.articleJson = articleJson;
    }

    public ArticleDetailEntity getArticleDetailEntity() {
        return articleDetailEntity;
    }

    public void setArticleDetailEntity(ArticleDetailEntity articleDetailEntity) {
        this.articleDetailEntity = articleDetailEntity;
    }

}
