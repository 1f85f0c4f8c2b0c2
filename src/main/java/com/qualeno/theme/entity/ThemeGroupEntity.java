/*
 * Holds one theme group entry with five string fields and lets list adapters identify it by id.
 * writeToParcel and the Parcel constructor handle id, image_uri, title, uri and precedence in that
 * order, so both must be edited together.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class ThemeGroupEntity implements Parcelable, UniqueItem {


    public String id;
    public String image_uri;
    public String title;
    public String uri;
    public String precedence;

    /**
     * A null id gives a null unique id.
     */
    @Override
    public String getUniqueId() {
        return id;
    }

    public ThemeGroupEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field goes as a nullable string, so null values survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.precedence);
    }

    /**
     * Reads the five strings back in the order they were written.
     */
    protected ThemeGroupEntity(Parcel in) {
        this.id = in.readString();
        this.image_uri = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.precedence = in.readString();
    }

    public static final Parcelable.Creator<ThemeGroupEntity> CREATOR = new Parcelable.Creator<ThemeGroupEntity>() {
        @Override
        public ThemeGroupEntity createFromParcel(Parcel source) {
            return new ThemeGroupEntity(source);
        }

        @Override
        public ThemeGroupEntity[] newArray(int size) {
            return new ThemeGroupEntity[size];
        }
    };
}
