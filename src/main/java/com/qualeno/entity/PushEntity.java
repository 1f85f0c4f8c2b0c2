/*
 * Holds one push tag, with its id, key and display name mapped from the JSON keys "id", "tagKey"
 * and "tagName".
 */
package com.qualeno.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no constructor of its own, so Gson and callers fill it through the fields or setters.
 */
public class PushEntity {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("tagKey")
    private String tagKey;
    @Expose
    @SerializedName("tagName")
    private String tagName;

    public void setId(String id) {
        this.id = id;
    }
    public void setTagKey(String tagKey) {
        this.tagKey = tagKey;
    }
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
    public String getId() {
        return this.id;
    }
    public String getTagKey() {
        return this.tagKey;
    }
    public String getTagName() {
        return this.tagName;
    }
}
