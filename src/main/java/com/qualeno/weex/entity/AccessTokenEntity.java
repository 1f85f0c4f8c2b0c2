package com.qualeno.weex.entity;

/**
 * The answer of auth/ifast/users/access-token: the iFast access token and when it expires (epoch millis).
 */
public class AccessTokenEntity extends BaseEntity {
    private String accessToken;
    private long expireTime;
}
