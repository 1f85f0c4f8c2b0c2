package com.qualeno.weex.entity;

/**
 * One fund as lists, topics and post cards show it.
 */
public class FundEntity extends BaseEntity {
    private String fundId;

    public String getFundId() {
        return fundId;
    }
}
