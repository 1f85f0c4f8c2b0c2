package com.qualeno.bean;

/**
 * A push the older version received: its kind (post, live, spe, brkingnews), text and time in seconds.
 */
public class PushListEntity implements java.io.Serializable {
    private String id;
    private String type;
    private String content;
    private String createdAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
