/*
 * Holds the related resource that an activity item points to and carries it across Android parcels
 * as plain strings. The creator's createFromParcel and newArray forward to two helper methods that
 * build the instance and the array.
 */
package com.qualeno.author.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorDynamicRelateResourceEntity implements Parcelable {
    public String image_uri;
    public String title;
    public String content;
    public String id;

    public String uri;
    public String content_type;
    public String not_exist_content;
    public String theme_title;

    public long display_time;


    public AuthorDynamicRelateResourceEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only seven string fields are written; theme_title and display_time are not, so after a
        // round trip through a Parcel they come back as null and 0.
        dest.writeString(this.image_uri);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.id);
        dest.writeString(this.uri);
        dest.writeString(this.content_type);
        dest.writeString(this.not_exist_content);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them, and reordering either side
     * shifts every later value into the wrong field.
     */
    protected AuthorDynamicRelateResourceEntity(Parcel in) {
        this.image_uri = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.id = in.readString();
        this.uri = in.readString();
        this.content_type = in.readString();
        this.not_exist_content = in.readString();
    }

    /**
     * The anonymous Creator is declared raw, so the typed methods below act as covariant overrides
     * that are reached through the interface.
     */
    public static final Parcelable.Creator<AuthorDynamicRelateResourceEntity> CREATOR = new Parcelable.Creator() {
        public AuthorDynamicRelateResourceEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        public AuthorDynamicRelateResourceEntity[] newArray(int size) {
            return createEntityArray(size);
        }

        public AuthorDynamicRelateResourceEntity createEntity(Parcel source) {
            return new AuthorDynamicRelateResourceEntity(source);
        }

        public AuthorDynamicRelateResourceEntity[] createEntityArray(int size) {
            return new AuthorDynamicRelateResourceEntity[size];
        }
    };
}
