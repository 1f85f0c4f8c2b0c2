package com.qualeno.entity;

/**
 * A favourite (star) of the signed-in user in the older version, as the v2 API returns it.
 */
public class StarsEntity implements java.io.Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
