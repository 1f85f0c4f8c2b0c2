package com.qualeno.entity;

import java.io.Serializable;

/**
 * A column the user subscribes to in the older version: its author, the author's latest post and its time in
 * seconds; showRedPoint marks a post the user has not seen.
 */
public class SubscriptionMineEntity implements Serializable {

    private Author author;
    private Post post;
    private String createdAt;
    private boolean showRedPoint;

    /** The column's author. */
    public static class Author implements Serializable {
        private String id;
        private String avatar;
        private String nickname;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }

    /** The author's latest post. */
    public static class Post implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }
    }

    public Author getAuthor() {
        return author;
    }

    public Post getPost() {
        return post;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }
}
