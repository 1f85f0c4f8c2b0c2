/*
 * Holds one banner as a resource_type string plus a Parcelable resource whose concrete class
 * depends on that type. Parcelling writes the type before the resource, so the reading constructor
 * can ask BannerListParser.getResourceClass for the matching class loader.
 */
package com.qualeno.member.model.banner;

import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class BannerEntity implements Parcelable, UniqueItem {
    public String resource_type;
    public Parcelable resource;

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.resource_type);
        dest.writeParcelable(resource, flags);
    }

    public BannerEntity() {
    }

    /**
     * Unchecked cast to whatever type the caller assigns it to; a wrong type shows up as a
     * ClassCastException at the caller, not here.
     */
    public <T extends Parcelable> T getResource() {
        return (T) resource;
    }

    protected BannerEntity(android.os.Parcel in) {
        this.resource_type = in.readString();
        this.resource = in.readParcelable(BannerListParser.getResourceClass(resource_type).getClassLoader());
    }

    public static final Creator<BannerEntity> CREATOR = new Creator<BannerEntity>() {
        @Override
        public BannerEntity createFromParcel(android.os.Parcel source) {
            return new BannerEntity(source);
        }

        @Override
        public BannerEntity[] newArray(int size) {
            return new BannerEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        // For example, type "normal" with a NormalEntity of id "7" gives "normal7normal"; any
        // other resource gets the current time in milliseconds as text.
        if (resource instanceof UniqueItem) {
            return this.resource_type + ((UniqueItem) resource).getUniqueId();
        }
        return System.currentTimeMillis() + "";
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
