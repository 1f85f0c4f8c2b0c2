package com.qualeno.entity;

/**
 * A comment of the signed-in user in the older version: its text, time in seconds, author, the article it is on and the comment it replies to (null for none).
 */
public class MyCommentsEntity extends BaseEntity {
    private String id;
    private String content;
    private String createdAt;
    private UserEntity user;
    private NewsEntity article;
    private MyCommentsEntity parent;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public UserEntity getUser() {
        return user;
    }

    public NewsEntity getArticle() {
        return article;
    }

    public MyCommentsEntity getParent() {
        return parent;
    }
}
