/*
 * Holds one news item as parsed from JSON, on top of the fields it inherits from GalleryEntity.
 * Fields marked @Expose with @SerializedName map to the JSON keys shown. @Expose only takes effect
 * with a Gson that excludes unmarked fields, and the plain Gson in NewsListEntity fills fields by
 * name either way. detailPost nests another NewsEntity, so a detail post is parsed with these same
 * mappings. getImgURL and getDataType return a default instead of null, while the other getters
 * return the stored value unchanged.
 */
package com.qualeno.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsEntity extends GalleryEntity {
    /**
     * Values that the type field can be compared against.
     */
    public static final String NEWS_TYPE_NEWS     = "news";
    public static final String NEWS_TYPE_RUANWEN  = "ruanwen";
    public static final String NEWS_TYPE_TRAINING = "training";
    /**
     * Values that the dataType field can be compared against; getDataType falls back to
     * NEWS_DATA_TYPE_NEWS.
     */
    public static final String NEWS_DATA_TYPE_AD  = "ads";
    public static final String NEWS_DATA_TYPE_NEWS = "news";
    public static final String NEWS_DATA_TYPE_SPECIAL = "special";
    public static final String NEWS_DATA_TYPE_IMITATION_AD  = "imitation_ads";
    /**
     * Levels 1 to 3 for the importance field; an item whose JSON lacks importance keeps the int
     * default 0, which matches none of these.
     */
    public static final int NEWS_IMPORTANCE_LOW = 1;
    public static final int NEWS_IMPORTANCE_MIDDLE = 2;
    public static final int NEWS_IMPORTANCE_HIGH = 3;

    /**
     * Kept fixed so that instances serialized earlier can still be read after fields change.
     */
    private static final long serialVersionUID = -3311595163882039609L;
    @Expose
    @SerializedName("summary")
    private String            summary;
    @Expose
    @SerializedName("createdAt")
    private String            createdAt;
    @Expose
    @SerializedName("content")
    private String            content;
    @Expose
    @SerializedName("contentHtml")
    private String            contentHtml;
    @Expose
    @SerializedName("url")
    private String            url;
    @Expose
    @SerializedName("summaryHtml")
    private String            summaryHtml;
    @Expose
    @SerializedName("link")
    private String            link;
    /**
     * Held as text, so callers must parse it before doing arithmetic.
     */
    @Expose
    @SerializedName("commentCount")
    private String            commentCount;
    @Expose
    @SerializedName("importance")
    private int               importance;

    private String            liveTime;
    @Expose
    @SerializedName("detailPost")
    private NewsEntity        detailPost;
    @Expose
    @SerializedName("openInside")
    private String            openInside;
    @Expose
    @SerializedName("type")
    private String            type;
    /**
     * Not annotated; getImgURL returns "" in place of null.
     */
    private String            imgURL;
    private String            newsTime;
    private String            dataType;
    /**
     * Boxed Booleans, so null can mean "not set", unlike false.
     */
    private Boolean           isFav;
    private Boolean           isRead;
    @Expose
    @SerializedName("text")
    private LiveDetailTextEntity text;
    /**
     * Primitive flag, so it is false until setShowLiveTime is called.
     */
    private boolean isShowLiveTime;

    public boolean isShowLiveTime() {
        return isShowLiveTime;
    }

    public void setShowLiveTime(boolean isShowLiveTime) {
        this.isShowLiveTime = isShowLiveTime;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public NewsEntity getDetailPost() {
        return detailPost;
    }

    public void setDetailPost(NewsEntity detailPost) {
        this.detailPost = detailPost;
    }

    /**
     * Identifier that is set through setNid and is not annotated for JSON.
     */
    private String nid;

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSummaryHtml(String summaryHtml) {
        this.summaryHtml = summaryHtml;
    }

    public String getSummaryHtml() {
        return this.summaryHtml;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImgURL() {
        // Callers get "" instead of null, so they can pass the result on without a null check.
        return imgURL == null?"":imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public Boolean getIsFav() {
        return isFav;
    }

    public void setIsFav(Boolean isFav) {
        this.isFav = isFav;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public String getDataType() {
        // A null dataType reads as "news", so items without a data type are treated as ordinary
        // news; setDataType(null) brings that default back.
        return dataType == null?NEWS_DATA_TYPE_NEWS:dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getOpenInside() {
        return openInside;
    }

    public void setOpenInside(String openInside) {
        this.openInside = openInside;
    }

    public LiveDetailTextEntity getText() {
        return text;
    }

    public void setText(LiveDetailTextEntity text) {
        this.text = text;
    }

}
