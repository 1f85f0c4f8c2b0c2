/*
 * Adapts a points-service list response to BaseListEntity by exposing the entries found under the
 * JSON key other_items2 through getResults and setResults.
 */
package com.qualeno.member.model.integral;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

/**
 * 积分服务返回的对象列表
 */
public class IntegralListEntity extends BaseListEntity<IntegralEntity> {
    @JSONField(name = "other_items2")
    public List<IntegralEntity> items;

    @Override
    public List<IntegralEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<IntegralEntity> list) {
        items = list;
    }
}
