/*
 * Realm model that stores a list of ArticleEntity records under a topicIds string key.
 */
package com.qualeno.data.table;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DownLoadTopicEntity extends RealmObject {

    /**
     * As the primary key, topicIds identifies one record, so Realm allows only one record per
     * distinct topicIds value.
     */
    @PrimaryKey
    private String topicIds;

    private RealmList<ArticleEntity> list;


    public DownLoadTopicEntity() {
    }


    public String getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(String topicIds) {
        this.topicIds = topicIds;
    }

    public RealmList<ArticleEntity> getList() {
        return list;
    }

    public void setList(RealmList<ArticleEntity> list) {
        this.list = list;
    }
}
