/*
 * Parcelable author record with a display name, count strings, follow and inner flags, an image, a
 * uri and an introduction. writeToParcel and the Parcel constructor copy the nine fields in the
 * same fixed order.
 */
package com.qualeno.author.main.model.author;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorEntity implements Parcelable{
    public String display_name;
    /**
     * fans_count, responseCount and discussionCount are strings, so they pass through the parcel
     * as text and are not parsed.
     */
    public String fans_count;
    public boolean follow;
    public boolean inner ;
    public String image;
    public String uri;
    public String introduction;
    public String responseCount;
    public String discussionCount;

    public AuthorEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.display_name);
        dest.writeString(this.fans_count);
        // Each flag takes one byte: 1 for true, 0 for false.
        dest.writeByte(this.follow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.inner ? (byte) 1 : (byte) 0);
        dest.writeString(this.image);
        dest.writeString(this.uri);
        dest.writeString(this.introduction);
        dest.writeString(this.responseCount);
        dest.writeString(this.discussionCount);
    }

    /**
     * The reads must mirror the write order exactly. Swapping image and uri on one side would not
     * fail, because both are strings; their values would just be exchanged.
     */
    protected AuthorEntity(Parcel in) {
        this.display_name = in.readString();
        this.fans_count = in.readString();
        // A nonzero byte means true, so the byte 1 written for a followed author reads back as
        // true.
        this.follow = in.readByte() != 0;
        this.inner = in.readByte() != 0;
        this.image = in.readString();
        this.uri = in.readString();
        this.introduction = in.readString();
        this.responseCount = in.readString();
        this.discussionCount = in.readString();
    }

    /**
     * Android calls this CREATOR to rebuild an AuthorEntity from a parcel and to allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<AuthorEntity> CREATOR = new Parcelable.Creator<AuthorEntity>() {
        @Override
        public AuthorEntity createFromParcel(Parcel source) {
            return new AuthorEntity(source);
        }

        @Override
        public AuthorEntity[] newArray(int size) {
            return new AuthorEntity[size];
        }
    };
}
