/*
 * Holds the fields of the token reply: read and write tokens, expiry time, bind id, TTL, app type,
 * trade-password expiry type and phone number. Each is bound by @JSONField to its own key, and
 * every value is kept as a string. Accessors are named after the keys, not the fields, so code
 * that reads these values uses those names.
 */
package me.wangyuwei.thoth.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * <p>
 * 获取Token返回的数据
 * </p>
 */
public class TokenDataEntity {

    @JSONField(name = "read_token")
    private String readToken;
    @JSONField(name = "write_token")
    private String writeToken;
    @JSONField(name = "expire_time")
    private String expireTime;
    @JSONField(name = "bind_id")
    private String bindId;
    /**
     * Bound to the upper-case key "TTL", unlike the snake_case keys around it.
     */
    @JSONField(name = "TTL")
    private String ttl;
    @JSONField(name = "app_type")
    private String appType;
    @JSONField(name = "trd_pwd_expire_type")
    private String trdPwdExpireType;

    /**
     * Returns the string exactly as received, with no validation.
     */
    public String getWrite_token() {
        return writeToken;
    }

    public void setWrite_token(String token) {
        this.writeToken = token;
    }


    /**
     * Declared after some accessors, but fastjson binds it by annotation, so its position has no
     * effect.
     */
    @JSONField(name = "phone_num")
    private String phoneNum;

    public String getTTL() {
        return ttl;
    }

    public void setTTL(String TTL) {
        this.ttl = TTL;
    }

    public String getApp_type() {
        return appType;
    }

    public void setApp_type(String app_type) {
        this.appType = app_type;
    }

    public String getBind_id() {
        return bindId;
    }

    public void setBind_id(String bind_id) {
        this.bindId = bind_id;
    }

    /**
     * Kept as a raw string; its format is whatever the server sends.
     */
    public String getExpire_time() {
        return expireTime;
    }

    public void setExpire_time(String expire_time) {
        this.expireTime = expire_time;
    }

    public String getRead_token() {
        return readToken;
    }

    public void setRead_token(String read_token) {
        this.readToken = read_token;
    }

    /**
     * Returns the value of "trd_pwd_expire_type" unchanged; null if the key was missing.
     */
    public String getTrd_pwd_expire_type() {
        return trdPwdExpireType;
    }

    public void setTrd_pwd_expire_type(String trd_pwd_expire_type) {
        this.trdPwdExpireType = trd_pwd_expire_type;
    }

    public String getPhone_num() {
        return phoneNum;
    }

    public void setPhone_num(String phone_num) {
        this.phoneNum = phone_num;
    }
}
