package com.qualeno.entity;

/**
 * The ad vendor of an older-version global news item: the ad space key.
 */
public class GlobalVendorEntity implements java.io.Serializable {
    private String adKey;

    public String getAdKey() {
        return adKey;
    }
}
