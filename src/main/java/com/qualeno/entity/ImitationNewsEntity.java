/*
 * Holds one item read from JSON whose keys imageUrl, webUrl, content and position are stored under
 * imitation-prefixed field names, plus a dataType that no annotated key fills.
 */
package com.qualeno.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImitationNewsEntity {

    private String dataType;

    @Expose
    @SerializedName("imageUrl")
    private
    String imitationImageUrl;

    @Expose
    @SerializedName("webUrl")
    private
    String imitationWebUrl;

    @Expose
    @SerializedName("content")
    private
    String imitationContent;

    /**
     * Kept as a String, so any numeric use needs parsing by the caller.
     */
    @Expose
    @SerializedName("position")
    private
    String imitationPosition;

    public ImitationNewsEntity() {
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getImitationImageUrl() {
        return imitationImageUrl;
    }

    public void setImitationImageUrl(String imageUrl) {
        this.imitationImageUrl = imageUrl;
    }


    public String getImitationWebUrl() {
        return imitationWebUrl;
    }

    public void setImitationWebUrl(String url) {
        this.imitationWebUrl = url;
    }

    public String getImitationContent() {
        return imitationContent;
    }

    public void setImitationContent(String news_content) {
        this.imitationContent = news_content;
    }

    public String getImitationPosition() {
        return imitationPosition;
    }

    public void setImitationPosition(String position) {
        this.imitationPosition = position;
    }

}
