/*
 * List entity of topic details whose items field backs both getResults and setResults, so the
 * BaseListEntity base reads and replaces the same list.
 */
package com.qualeno.premium.main.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

/**
 * 专题列表数据实体
 */

public class CommissionListEntity extends BaseListEntity<TopicDetailEntity> {

    public List<TopicDetailEntity> items;

    @Override
    public List<TopicDetailEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<TopicDetailEntity> results) {
        this.items = results;
    }
}
