/*
 * A discussion tag record that can cross an Android Parcel, holding names, image URLs, ids and a
 * deletion flag.
 */
package com.qualeno.wits.main.model.tag;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscussionTagEntity implements Parcelable {

    public String coverUrl;
    public int editorId;
    public int createdAt;
    public boolean deleted;
    public String name;
    public String description;
    public String iconUrl;
    public int id;
    public String categoryName;

    public DiscussionTagEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel order is coverUrl, editorId, createdAt, deleted, name, description, iconUrl, id,
     * categoryName. The Parcel constructor must read them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coverUrl);
        dest.writeInt(this.editorId);
        dest.writeInt(this.createdAt);
        // The flag goes out as one byte, 1 for true and 0 for false. The reader treats any nonzero
        // byte as true.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.id);
        dest.writeString(this.categoryName);
    }

    protected DiscussionTagEntity(Parcel in) {
        this.coverUrl = in.readString();
        this.editorId = in.readInt();
        this.createdAt = in.readInt();
        this.deleted = in.readByte() != 0;
        this.name = in.readString();
        this.description = in.readString();
        this.iconUrl = in.readString();
        this.id = in.readInt();
        this.categoryName = in.readString();
    }

    /**
     * Creator the platform uses to rebuild instances from a Parcel.
     */
    public static final Creator<DiscussionTagEntity> CREATOR = new DiscussionTagEntityCreator();
}
