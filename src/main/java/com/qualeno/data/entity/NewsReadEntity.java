package com.qualeno.data.entity;

/**
 * An article in the reading history: what the history list shows of it and the link that opens
 * it again. ReadHistoryUtils stores it as JSON with the time it was read.
 */
public class NewsReadEntity {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private String id;
    private String title;
    private String authorName;
    private String imageUri;
    private long displayTime;
    private String uri;
    private long historyTime;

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

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * The link of the article by its id, on the member route for a VIP article.
     */
    public void setUri(boolean isVipArticle) {
        this.uri = (isVipArticle ? "https://qualeno.com/vip/articles/" : "wscn://qualeno.com/articles/") + id;
    }

    public long getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(long historyTime) {
        this.historyTime = historyTime;
    }

    /**
     * Entries read on the same day share a header.
     */
    public long getHeaderId() {
        return historyTime / DAY_MILLIS;
    }
}
