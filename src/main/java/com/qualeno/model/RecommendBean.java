package com.qualeno.model;

import com.google.api.client.util.Key;

/**
 * An app the older version recommends (read by JsonUtil with the google-http-client parser): its name, description, icon and download link.
 */
public class RecommendBean implements java.io.Serializable {
    @Key
    private String appTitle;
    @Key
    private String appDesc;
    @Key
    private String iconUrl;
    @Key
    private String downUrl;

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
