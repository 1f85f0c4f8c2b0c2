/*
 * Describes a term's box with id, title and four ints, and carries it between components as a
 * Parcelable. writeToParcel writes id, title, x, y, width and height in that order. The Parcel
 * constructor reads them back in the same order, and CREATOR uses that constructor to rebuild each
 * instance.
 */
package com.qualeno.news.entry.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where an encyclopedia (baike) term sits on the article page, in pixels, and which entry it
 * names; the entry popup is placed by it.
 */
public class EntryPositionEntity implements Parcelable {

    public String id;
    public String title;
    /**
     * x, y, width and height together give the term's box; nothing here checks that they are
     * non-negative.
     */
    public int x;
    public int y;
    public int width;
    public int height;

    public EntryPositionEntity() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping any two reads shifts every
     * value after them.
     */
    protected EntryPositionEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.x = in.readInt();
        this.y = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Android looks up this field by name to rebuild instances; newArray returns a typed array of
     * the given size, filled with nulls.
     */
    public static final Creator<EntryPositionEntity> CREATOR = new Creator<EntryPositionEntity>() {
        @Override
        public EntryPositionEntity createFromParcel(Parcel source) {
            return new EntryPositionEntity(source);
        }

        @Override
        public EntryPositionEntity[] newArray(int size) {
            return new EntryPositionEntity[size];
        }
    };
}
