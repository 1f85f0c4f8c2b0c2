/*
 * Holds the fields of the ex object inside a gallery item as Gson reads them: a group of
 * omc-prefixed strings and three url-prefixed strings. Getters return the parsed or set value, and
 * null for a key the JSON lacked.
 */
package com.qualeno.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GlobalExEntity {
    @Expose
    @SerializedName("omcPId")
    private String omcPId;

    @Expose
    @SerializedName("omcAdType")
    private String omcAdType;

    @Expose
    @SerializedName("omcPCategory")
    private String omcPCategory;

    @Expose
    @SerializedName("omcMedia")
    private String omcMedia;

    @Expose
    @SerializedName("omcApiType")
    private String omcApiType;

    @Expose
    @SerializedName("omcUrl")
    private String omcUrl;

    @Expose
    @SerializedName("urlAgent")
    private String urlAgent;

    /**
     * urlTargetType and urlTargetKey stay strings even when the server sends numbers, because Gson
     * stores a JSON number's text in a String field.
     */
    @Expose
    @SerializedName("urlTargetType")
    private String urlTargetType;

    @Expose
    @SerializedName("urlTargetKey")
    private String urlTargetKey;

    public String getUrlTargetType() {
        return urlTargetType;
    }

    public void setUrlTargetType(String urlTargetType) {
        this.urlTargetType = urlTargetType;
    }

    public String getUrlTargetKey() {

        return urlTargetKey;
    }

    public void setUrlTargetKey(String urlTargetKey) {
        this.urlTargetKey = urlTargetKey;
    }

    public String getOmcPId() {
        return omcPId;
    }

    public void setOmcPId(String omcPId) {
        this.omcPId = omcPId;
    }

    public String getOmcPCategory() {
        return omcPCategory;
    }

    public void setOmcPCategory(String omcPCategory) {
        this.omcPCategory = omcPCategory;
    }

    public String getOmcMedia() {
        return omcMedia;
    }

    public void setOmcMedia(String omcMedia) {
        this.omcMedia = omcMedia;
    }

    public String getOmcUrl() {
        return omcUrl;
    }

    public void setOmcUrl(String omcUrl) {
        this.omcUrl = omcUrl;
    }

    public String getOmcApiType() {
        return omcApiType;
    }

    public void setOmcApiType(String omcApiType) {
        this.omcApiType = omcApiType;
    }

    public String getOmcAdType() {
        return omcAdType;
    }

    public void setOmcAdType(String omcAdType) {
        this.omcAdType = omcAdType;
    }

    public String getUrlAgent() {
        return urlAgent;
    }

    public void setUrlAgent(String urlAgent) {
        this.urlAgent = urlAgent;
    }
}
