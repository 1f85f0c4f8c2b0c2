package com.qualeno.entity;

/**
 * An article of a subscribed column in the older version: title, cover and publishing time in seconds.
 */
public class SubscriptionDetailEntity implements java.io.Serializable {
    private String id;
    private String title;
    private String cover;
    private String publishedTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public String getPublishedTime() {
        return publishedTime;
    }
}
