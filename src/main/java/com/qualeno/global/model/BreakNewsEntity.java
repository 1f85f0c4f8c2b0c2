/*
 * Parcelable break-news item whose id also serves as its unique id for the UniqueItem contract.
 * Fields are written and read in one fixed order: id, title, content, uri, then updated_at. Both
 * methods must keep that order in step, or values end up in the wrong fields.
 */
package com.qualeno.global.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class BreakNewsEntity implements Parcelable,UniqueItem {
    public String id;
    public String title;
    public String content;
    public String uri;
    public long updated_at;

    public BreakNewsEntity() {
    }

    @Override
    public int describeContents() {
        // Zero, since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.uri);
        dest.writeLong(this.updated_at);
    }

    protected BreakNewsEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.uri = in.readString();
        this.updated_at = in.readLong();
    }

    public static final Parcelable.Creator<BreakNewsEntity> CREATOR = new Parcelable.Creator<BreakNewsEntity>() {
        @Override
        public BreakNewsEntity createFromParcel(Parcel source) {
            // Rebuilds the item through the protected Parcel constructor.
            return new BreakNewsEntity(source);
        }

        @Override
        public BreakNewsEntity[] newArray(int size) {
            return new BreakNewsEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        return id;
    }
}
