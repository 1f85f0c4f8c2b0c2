/*
 * Holds eleven public String fields and a nested SourceEntity, and moves them through an Android
 * Parcel. writeToParcel writes the strings in declaration order and then the source; the protected
 * Parcel constructor reads them back in that order, and CREATOR uses it to rebuild instances.
 */
package com.qualeno.wits.sub.model.vote;

import android.os.Parcel;
import android.os.Parcelable;

public class VoteEntity implements Parcelable {
    public String id;
    public String title;
    public String imageUrl;
    public String imageId;
    public String sourceId;
    public String sourceType;
    public String createdAt;
    public String htmlTag;
    public String drawnTag;
    public String drawnUrl;
    public String url;
    public SourceEntity source;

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
        dest.writeString(this.createdAt);
        dest.writeString(this.htmlTag);
        dest.writeString(this.drawnTag);
        dest.writeString(this.drawnUrl);
        dest.writeString(this.url);
        dest.writeParcelable(this.source, flags);
    }

    public VoteEntity() {
    }

    /**
     * The read order must match writeToParcel exactly, because the parcel stores values by
     * position only; a one-sided change shifts every later field.
     */
    protected VoteEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.imageUrl = in.readString();
        this.imageId = in.readString();
        this.sourceId = in.readString();
        this.sourceType = in.readString();
        this.createdAt = in.readString();
        this.htmlTag = in.readString();
        this.drawnTag = in.readString();
        this.drawnUrl = in.readString();
        this.url = in.readString();
        // With no import, SourceEntity here is this package's vote SourceEntity, and its class
        // loader lets readParcelable find that type's CREATOR.
        this.source = in.readParcelable(SourceEntity.class.getClassLoader());
    }

    public static final Creator<VoteEntity> CREATOR = new Creator<VoteEntity>() {
        @Override
        public VoteEntity createFromParcel(Parcel source) {
            return new VoteEntity(source);
        }

        @Override
        public VoteEntity[] newArray(int size) {
            return new VoteEntity[size];
        }
    };
}
