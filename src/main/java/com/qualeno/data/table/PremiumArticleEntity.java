/*
 * A Realm row keyed by articleId that stores an article's detail as a JSON string, together with
 * its topic id and its download state and progress. Like the other table classes, its getters and
 * setters delegate to realmGet$/realmSet$. The same calls therefore work on managed proxies, which
 * hit the database, and on plain instances, which use the fields.
 */
package com.qualeno.data.table;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_qualeno_data_table_PremiumArticleEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 独家文章
 */

public class PremiumArticleEntity extends RealmObject implements com_qualeno_data_table_PremiumArticleEntityRealmProxyInterface {
    /**
     * 下载状态
     */
    private int state;
    /**
     * 下载进度
     */
    private int progress;
    /**
     * 专题所属id
     */
    private String topicId;
    /**
     * 文章id
     */
    @PrimaryKey
    private String articleId;
    /**
     * 文章详情
     */
    private String articleJson;

    public PremiumArticleEntity() {
        // Only a managed proxy subclass passes this check and attaches its Realm context; a plain
        // new instance skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getTopicId() {
        return realmGet$topicId();
    }

    public void setTopicId(String topicId) {
        realmSet$topicId(topicId);
    }

    public int getState() {
        return realmGet$state();
    }

    public void setState(int state) {
        realmSet$state(state);
    }

    public int getProgress() {
        return realmGet$progress();
    }

    public void setProgress(int progress) {
        realmSet$progress(progress);
    }

    public String getArticleId() {
        return realmGet$articleId();
    }

    /**
     * articleId is the primary key, so set it before the object is stored; Realm does not allow
     * the primary key of an already managed object to change.
     */
    public void setArticleId(String articleId) {
        realmSet$articleId(articleId);
    }

    public String getArticleJson() {
        return realmGet$articleJson();
    }

    public void setArticleJson(String articleJson) {
        realmSet$articleJson(articleJson);
    }

    @Override
    public String realmGet$articleId() {
        return articleId;
    }

    @Override
    public String realmGet$articleJson() {
        return articleJson;
    }

    @Override
    public int realmGet$progress() {
        return progress;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$topicId() {
        return topicId;
    }

    @Override
    public void realmSet$articleId(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public void realmSet$articleJson(String articleJson) {
        this.articleJson = articleJson;
    }

    @Override
    public void realmSet$progress(int progress) {
        this.progress = progress;
    }

    @Override
    public void realmSet$state(int state) {
        this.state = state;
    }

    @Override
    public void realmSet$topicId(String topicId) {
        this.topicId = topicId;
    }
}
