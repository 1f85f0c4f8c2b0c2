package com.qualeno.model;

import com.google.api.client.util.Key;

/**
 * An in-app campaign of the older version (read by JsonUtil with the google-http-client parser): its id, image, page, the channel it is limited to (empty for all) and whether it is still on (1).
 */
public class ActivityBean implements java.io.Serializable {
    @Key
    private String actId;
    @Key
    private String imgUrl;
    @Key
    private String url;
    @Key
    private String channel;
    @Key
    private int isActive;

    public String getActId() {
        return actId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getChannel() {
        return channel;
    }

    public int getIsActive() {
        return isActive;
    }
}
