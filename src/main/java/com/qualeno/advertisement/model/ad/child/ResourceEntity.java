/*
 * Holds one ad resource (media URI, pixel size, title, subtitle, cover image, landing URI, kind
 * and type strings) and carries it through a Parcel, so it can travel inside an ad passed between
 * Android components. The write method and the Parcel constructor must keep the same field order,
 * and CREATOR rebuilds instances through that constructor.
 */
package com.qualeno.advertisement.model.ad.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceEntity implements Parcelable {
    public int w;
    public int h;
    public String uri;
    public String resource_key;
    public String title;
    public String kind;
    public String resource_type;
    public String cover_image_uri;
    public String subtitle;
    public String landing_uri;

    public ResourceEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Order is title, landing_uri, subtitle, uri, w, h, kind, cover_image_uri, resource_type,
     * resource_key; any change here must be mirrored in the Parcel constructor, or every field
     * read after the change comes back shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.landing_uri);
        dest.writeString(this.subtitle);
        dest.writeString(this.uri);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
        dest.writeString(this.kind);
        dest.writeString(this.cover_image_uri);
        dest.writeString(this.resource_type);
        dest.writeString(this.resource_key);
    }


    public static final Creator<ResourceEntity> CREATOR = new Creator<ResourceEntity>()  {
        @Override
        public ResourceEntity createFromParcel(Parcel source) {
            return new ResourceEntity(source);
        }

        @Override
        public ResourceEntity[] newArray(int size) {
            return new ResourceEntity[size];
        }
    };

    protected ResourceEntity(Parcel in) {
        this.title = in.readString();
        this.landing_uri = in.readString();
        this.subtitle = in.readString();
        this.uri = in.readString();
        this.w = in.readInt();
        this.h = in.readInt();
        this.kind = in.readString();
        this.cover_image_uri = in.readString();
        this.resource_type = in.readString();
        this.resource_key = in.readString();
    }
}
