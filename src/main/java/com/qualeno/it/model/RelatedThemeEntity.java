/*
 * Describes a theme linked from companies and company events: text, image and link, two counters
 * and a followed flag. It is written to and read from a Parcel in one fixed order, and both
 * CompanyEntity and CompanyTrendEntity embed it.
 */
package com.qualeno.it.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RelatedThemeEntity implements Parcelable {
    public String id;
    public String title;
    public String image;
    public String desc;
    public String uri;
    /**
     * comment_count and follower_count are plain ints and stay 0 when the object comes from the
     * no-argument constructor.
     */
    public int comment_count;
    public int follower_count;
    public boolean is_followed;

    public RelatedThemeEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.desc);
        dest.writeString(this.uri);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.follower_count);
        // is_followed goes in as one byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.is_followed ? (byte) 1 : (byte) 0);
    }

    protected RelatedThemeEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.image = in.readString();
        this.desc = in.readString();
        this.uri = in.readString();
        this.comment_count = in.readInt();
        this.follower_count = in.readInt();
        this.is_followed = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RelatedThemeEntity> CREATOR = new Parcelable.Creator<RelatedThemeEntity>() {
        @Override
        public RelatedThemeEntity createFromParcel(Parcel source) {
            return new RelatedThemeEntity(source);
        }

        @Override
        public RelatedThemeEntity[] newArray(int size) {
            return new RelatedThemeEntity[size];
        }
    };
}
