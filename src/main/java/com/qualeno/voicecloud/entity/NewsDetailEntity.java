package com.qualeno.voicecloud.entity;

import com.google.gson.annotations.SerializedName;

/**
 * An article as posts/{id} returns it, with the text that is read aloud (ttstext).
 */
public class NewsDetailEntity {

    private int id;
    private String title;
    @SerializedName("created_at")
    private long createdAt;
    private UserBean user;
    private String ttstext;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public UserBean getUser() {
        return user;
    }

    public String getTtstext() {
        return ttstext;
    }

    /**
     * The article's author.
     */
    public static class UserBean {
        @SerializedName("screen_name")
        private String screenName;

        public String getScreenName() {
            return screenName;
        }
    }
}
