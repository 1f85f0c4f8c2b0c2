/*
 * A related entry summary with an id, a title, two long creation values, an int precedence and a
 * status, written to and read from a Parcel.
 */
package com.qualeno.news.entry.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EntryRelatedEntity implements Parcelable {
    public String id;
    public String title;
    public long created_at;
    public long created_by;
    public int precedence;
    public String status;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The mixed types make the order critical: string, string, long, long, int, string.
        // Reading a long where an int was written would misalign every later field.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeLong(this.created_at);
        dest.writeLong(this.created_by);
        dest.writeInt(this.precedence);
        dest.writeString(this.status);
    }

    public EntryRelatedEntity() {
    }

    protected EntryRelatedEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.created_at = in.readLong();
        this.created_by = in.readLong();
        this.precedence = in.readInt();
        this.status = in.readString();
    }

    /**
     * EntryDetailEntity uses this creator to rebuild related_entries.
     */
    public static final Parcelable.Creator<EntryRelatedEntity> CREATOR = new Parcelable.Creator<EntryRelatedEntity>() {
        @Override
        public EntryRelatedEntity createFromParcel(Parcel source) {
            return new EntryRelatedEntity(source);
        }

        @Override
        public EntryRelatedEntity[] newArray(int size) {
            return new EntryRelatedEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
