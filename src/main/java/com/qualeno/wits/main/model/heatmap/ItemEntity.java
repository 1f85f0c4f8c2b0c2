/*
 * Represents a heatmap item that links an image to a source by id and type, with a creation time
 * and two tag strings, all sent through an Android Parcel in a fixed order. It shares its simple
 * name with the badge ItemEntity, so the import decides which class is used.
 */
package com.qualeno.wits.main.model.heatmap;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemEntity implements Parcelable {

    public String id;
    public String title;
    public String imageUrl;
    public String imageId;
    public String sourceId;
    public String sourceType;
    public long createdAt;
    public String htmlTag;
    public String drawnTag;

    public ItemEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageId);
        dest.writeString(this.sourceId);
        dest.writeString(this.sourceType);
        // createdAt is a long here and must be read with readLong. Writing it with writeInt would
        // shift every later field.
        dest.writeLong(this.createdAt);
        dest.writeString(this.htmlTag);
        dest.writeString(this.drawnTag);
    }

    protected ItemEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.imageUrl = in.readString();
        this.imageId = in.readString();
        this.sourceId = in.readString();
        this.sourceType = in.readString();
        this.createdAt = in.readLong();
        this.htmlTag = in.readString();
        this.drawnTag = in.readString();
    }

    /**
     * Rebuilding a heatmap item from a parcel goes through this creator.
     */
    public static final Creator<ItemEntity> CREATOR = new HeatmapItemEntityCreator();
}
