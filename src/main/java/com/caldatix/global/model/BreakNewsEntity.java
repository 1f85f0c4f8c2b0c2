/*
 * Holds seven string fields and copies them to and from an Android Parcel, so one instance can be
 * handed between components and rebuilt with the same values. The protected constructor reads the
 * fields back in exactly the order writeToParcel writes them.
 */
package com.caldatix.global.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @describe 快速通道
 */

public class BreakNewsEntity implements Parcelable{
    public String id;
    public String nid;
    public String type;
    public String userId;
    public String createdAt;
    public String url;
    public String title;

    /**
     * Android finds this public static field by name when it rebuilds instances from a Parcel, so
     * renaming or removing it breaks unparceling.
     */
    public static final Creator<BreakNewsEntity> CREATOR = new BreakNewsEntityCreator();

    public BreakNewsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.nid);
        dest.writeString(this.type);
        dest.writeString(this.userId);
        dest.writeString(this.createdAt);
        dest.writeString(this.url);
        dest.writeString(this.title);
    }

    protected BreakNewsEntity(Parcel in) {
        this.id = in.readString();
        this.nid = in.readString();
        this.type = in.readString();
        this.userId = in.readString();
        this.createdAt = in.readString();
        this.url = in.readString();
        this.title = in.readString();
    }


}
