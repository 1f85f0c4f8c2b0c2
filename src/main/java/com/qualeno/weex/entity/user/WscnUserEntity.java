package com.qualeno.weex.entity.user;

import com.qualeno.weex.entity.BaseEntity;

/**
 * The answer of users/me.
 */
public class WscnUserEntity extends BaseEntity {
    private String id;
    private String username;
}
