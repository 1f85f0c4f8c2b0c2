/*
 * Represents a tag, parcelled as four strings and a deleted flag in a fixed order.
 * DiscussionEntity rebuilds its tags through this class's CREATOR, so changing the order here
 * changes how every parcelled discussion reads back.
 */
package com.qualeno.wits.main.model.discussion;

import android.os.Parcel;
import android.os.Parcelable;

public class TagEntity implements Parcelable {

    public String id;
    public String name;
    public String description;
    public String createdAt;
    public boolean deleted;

    public TagEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.createdAt);
        // The deleted flag is stored as one byte (1 or 0), and any nonzero byte reads back as
        // true.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
    }

    protected TagEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.createdAt = in.readString();
        this.deleted = in.readByte() != 0;
    }

    public static final Creator<TagEntity> CREATOR = new TagEntityCreator();
}
