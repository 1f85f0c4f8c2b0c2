package com.qualeno.entity;

/**
 * The older version's base of items that open in the image gallery and the lists (NewsEntity): id, title and image.
 */
public class GalleryEntity extends BaseEntity {
    private String id;
    private String title;
    private String imageUrl;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
