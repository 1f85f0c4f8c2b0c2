package com.qualeno.model;

import com.google.api.client.util.Key;

/**
 * An ad image of the older version (read by JsonUtil with the google-http-client parser): the image and the page it opens.
 */
public class AdsImageBean implements java.io.Serializable {
    @Key
    private String imgUrl;
    @Key
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
