package com.qualeno.bean;

/**
 * The author of an older-version article (NewsDetailEntity): the same v2 user record as com.qualeno.entity.UserEntity.
 */
public class UserEntity extends com.qualeno.entity.UserEntity {
}
