/*
 * Row model that carries a FundEntity list, a TopicEntity and a type string in public fields; the
 * four constants name parent and child kinds of topics and funds.
 */
package com.qualeno.weex.entity.home;

import com.qualeno.weex.entity.BaseEntity;
import com.qualeno.weex.entity.FundEntity;
import com.qualeno.weex.entity.TopicEntity;

import java.util.List;

public class FundsMain extends BaseEntity {
    public final static String  TOPICS_PARENT ="topicsParent";
    public final static String  TOPICS_CHILD ="topicsChild";
    public final static String  FUNDS_PARENT="fundsParent";
    public final static String  FUNDS_CHILD="fundsChild";
    public List<FundEntity> fundEntities;
    public TopicEntity topicEntity;
    public String type;
}
