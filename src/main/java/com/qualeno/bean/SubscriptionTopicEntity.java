package com.qualeno.bean;

import java.io.Serializable;

/**
 * An article of an older-version subscription topic (read with Gson): its title, cover image and publishing time
 * in seconds.
 */
public class SubscriptionTopicEntity implements Serializable {

    private String id;
    private String title;
    private Img img;
    private String publishedAt;

    /** The article's cover image. */
    public static class Img implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Img getImg() {
        return img;
    }

    public String getPublishedAt() {
        return publishedAt;
    }
}
