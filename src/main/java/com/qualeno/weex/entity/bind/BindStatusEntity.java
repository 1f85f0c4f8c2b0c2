package com.qualeno.weex.entity.bind;

import com.qualeno.weex.entity.BaseEntity;

/**
 * The answer of users/binding, users/unbinding and users/binding/status.
 */
public class BindStatusEntity extends BaseEntity {
    private boolean bound;

    public boolean isBound() {
        return bound;
    }
}
