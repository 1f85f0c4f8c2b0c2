/*
 * Holds one ad placement item within a news list, read from JSON by Gson as position, ID, index
 * and size. A static table converts channel types into a second set of names.
 */
package com.qualeno.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AdsMogoEntity extends NewsEntity{

    /**
     * Keys are the channel_type values seeded into news_channel; ten of the fourteen are present,
     * so get on subscription, push, fantastic or special returns null. The double-brace form
     * builds an anonymous HashMap subclass, filled once at class load.
     */
    public static HashMap<String, String> newsTabDictionary = new HashMap<String, String>(){{
        put("global", "global");
        put("ranktwodays", "hot");
        put("recommend", "recommend");
        put("america", "usa");
        put("china", "china");
        put("europe", "europe");
        put("economy", "economy");
        put("market", "market");
        put("centralbank", "cbank");
        put("company", "company");
    }};

    @Expose
    @SerializedName("position")
    private
    String position;

    @Expose
    @SerializedName("mogoID")
    private
    String mogoID;

    @Expose
    @SerializedName("adsIndex")
    private int adsIndex;

    @Expose
    @SerializedName("width")
    protected
    int width;

    @Expose
    @SerializedName("height")
    protected
    int height;

    /**
     * Carries no JSON annotation; it is filled through setNewsID.
     */
    protected String news_id;

    public AdsMogoEntity() {
    }

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getMogoID() {
        return this.mogoID;
    }

    public void setMogoID(String mogoID) {
        this.mogoID = mogoID;
    }

    /**
     * A negative or unset index reads as 0: -3 gives 0 and 4 gives 4.
     */
    public int getAdsIndex() {
        return adsIndex > 0 ? adsIndex : 0;

    }

    public void setAdsIndex(int adsIndex) {
        this.adsIndex = adsIndex;
    }

    public String getNewsID() {
        return news_id;
    }

    public void setNewsID(String ID) {
        this.news_id = ID;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }



}
