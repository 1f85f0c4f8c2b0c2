/*
 * Has no getters: Gson writes both fields by name into the request body.
 */
package com.qualeno.weex.entity.optional;

import com.qualeno.weex.entity.BaseEntity;

/**
 * Body of ifast/funds/stars: the fund to star.
 */
public class StarFund extends BaseEntity {
    private String productCode;
    /**
     * The kind's name, e.g. "MM", or null.
     */
    private String productType;

    public StarFund(String productCode, String productType) {
        this.productCode = productCode;
        this.productType = productType;
    }
}
