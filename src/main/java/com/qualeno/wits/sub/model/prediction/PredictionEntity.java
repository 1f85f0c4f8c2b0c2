/*
 * Holds eleven public String fields and a nested SourceEntity, and moves them through an Android
 * Parcel. writeToParcel writes the strings in declaration order and then the source, the protected
 * Parcel constructor reads them back in that same order, and CREATOR calls that constructor to
 * rebuild instances.
 */
package com.qualeno.wits.sub.model.prediction;

import android.os.Parcel;
import android.os.Parcelable;

public class PredictionEntity implements Parcelable {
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
        // Passing flags on gives the nested SourceEntity the same write flags this call received.
        dest.writeParcelable(this.source, flags);
    }

    public PredictionEntity() {
    }

    /**
     * Parcel data carries no field names, so this read order must match writeToParcel exactly;
     * adding or moving a field on one side only would shift every later value into the wrong
     * field.
     */
    protected PredictionEntity(Parcel in) {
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
        // The SourceEntity class loader lets readParcelable find that type's CREATOR.
        this.source = in.readParcelable(SourceEntity.class.getClassLoader());
    }

    public static final Creator<PredictionEntity> CREATOR = new Creator<PredictionEntity>() {
        @Override
        public PredictionEntity createFromParcel(Parcel source) {
            return new PredictionEntity(source);
        }

        @Override
        public PredictionEntity[] newArray(int size) {
            return new PredictionEntity[size];
        }
    };
}
