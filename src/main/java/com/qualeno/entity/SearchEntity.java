/*
 * Serializable holder of six text fields; getters return whatever was stored, with no checks or
 * conversion.
 */
package com.qualeno.entity;

/**
 * A hit of the older version's news search; searchType tells which list it came from.
 */
public class SearchEntity implements java.io.Serializable {
    private String id;
    private String title;
    private String image;
    /**
     * Has a getter but no setter, so it holds a value only when something writes the private field
     * directly; otherwise getCommentCount returns null.
     */
    private String commentCount;
    private String createdAt;
    /**
     * Has no fixed set of values here; the setter stores any string as given.
     */
    private String searchType;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
