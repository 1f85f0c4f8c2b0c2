/*
 * Holds a theme group's title, theme count, image link, display time and summary, plus a list of
 * Parcelable entries. It carries title, themeCount, imageUrl, display_time and summary through a
 * Parcel in that order.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ThemeGroupDetailEntity implements Parcelable {
    public String title;
    public int themeCount;
    public String imageUrl;
    public long display_time;
    public String summary;
    /**
     * Typed only as Parcelable, so a reader has to check or cast each entry to its concrete class.
     */
    public List<Parcelable> list;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order that the Parcel constructor reads; the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.themeCount);
        dest.writeString(this.imageUrl);
        dest.writeLong(this.display_time);
        dest.writeString(this.summary);
    }

    public ThemeGroupDetailEntity() {
    }

    /**
     * Mirrors writeToParcel field for field; list is not read here and stays null.
     */
    protected ThemeGroupDetailEntity(Parcel in) {
        this.title = in.readString();
        this.themeCount = in.readInt();
        this.imageUrl = in.readString();
        this.display_time = in.readLong();
        this.summary = in.readString();
    }

    public static final Parcelable.Creator<ThemeGroupDetailEntity> CREATOR = new Parcelable.Creator<ThemeGroupDetailEntity>() {
        @Override
        public ThemeGroupDetailEntity createFromParcel(Parcel source) {
            return new ThemeGroupDetailEntity(source);
        }

        @Override
        public ThemeGroupDetailEntity[] newArray(int size) {
            return new ThemeGroupDetailEntity[size];
        }
    };
}
