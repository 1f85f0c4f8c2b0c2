package com.qualeno.weex.entity.optional;

import com.qualeno.weex.entity.BaseEntity;

/**
 * Body of ifast/funds/stars/delete: the fund to unstar.
 */
public class UnStarEntity extends BaseEntity {
    private String productCode;

    public UnStarEntity(String productCode) {
        this.productCode = productCode;
    }
}
