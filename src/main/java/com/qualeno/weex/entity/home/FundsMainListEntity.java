/*
 * Gson reads the answer's results object into the nested ResultsEntity, so topics and funds sit
 * one level down; getResults() is null when the answer has none.
 */
package com.qualeno.weex.entity.home;

import com.qualeno.weex.entity.BaseEntity;
import com.qualeno.weex.entity.FundEntity;
import com.qualeno.weex.entity.TopicEntity;

import java.util.List;

/**
 * The answer of ifast/funds: the topics and the funds of the funds home.
 */
public class FundsMainListEntity extends BaseEntity {
    private ResultsEntity results;

    public ResultsEntity getResults() {
        return results;
    }

    public static class ResultsEntity extends BaseEntity {
        private List<TopicEntity> topics;
        private List<FundEntity> funds;

        public List<TopicEntity> getTopics() {
            return topics;
        }

        public List<FundEntity> getFunds() {
            return funds;
        }
    }
}
