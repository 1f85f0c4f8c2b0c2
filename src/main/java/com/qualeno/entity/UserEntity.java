/*
 * Serializable user record with thirteen fields; only id, name and avatar have setters, so the
 * rest, the nested token included, are filled only by code that writes private fields directly.
 */
package com.qualeno.entity;

import java.io.Serializable;

/**
 * The older version's signed-in user, as the v2 API returns it (read with Gson); GlobalContext holds it.
 */
public class UserEntity implements Serializable {

    private String id;
    private String username;
    private String screenName;
    private String name;
    private String avatar;
    private String intro;
    private String email;
    /**
     * Status values are Strings with no set of allowed values here, so callers compare them as
     * text.
     */
    private String emailStatus;
    private String mobile;
    private String mobileStatus;
    /**
     * Primitive booleans, so a record whose flags were never filled reports false for both
     * bindings rather than null.
     */
    private boolean bindWeibo;
    private boolean bindQQ;
    /**
     * Null until filled from outside; getToken returns it as is, so a caller chaining getApikey
     * must check for null first.
     */
    private Token token;

    /** The API key the server hands out at sign-in, sent back as "token <apikey>". */
    public static class Token implements Serializable {
        private String apikey;

        public String getApikey() {
            return apikey;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntro() {
        return intro;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailStatus() {
        return emailStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileStatus() {
        return mobileStatus;
    }

    public boolean isBindWeibo() {
        return bindWeibo;
    }

    public boolean isBindQQ() {
        return bindQQ;
    }

    public Token getToken() {
        return token;
    }
}
