/*
 * Parcelable record of one member item: a landing URI, a source URI, a night-mode source URI, a
 * cover image URI, a type string and a float ratio. The five strings and the float are written and
 * read back in declaration order.
 */
package com.qualeno.member.model.center;

import android.os.Parcelable;

public class MemberItemEntity implements Parcelable {

    public String landing_uri;

    public String source_uri;

    public String source_uri_night;

    public String cover_image_uri;

    public String type;

    public float ratio;

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.landing_uri);
        dest.writeString(this.source_uri);
        dest.writeString(this.source_uri_night);
        dest.writeString(this.cover_image_uri);
        dest.writeString(this.type);
        // The float comes last on both sides; moving one write without its matching read shifts
        // every field after it.
        dest.writeFloat(this.ratio);
    }

    public MemberItemEntity() {
    }

    protected MemberItemEntity(android.os.Parcel in) {
        this.landing_uri = in.readString();
        this.source_uri = in.readString();
        this.source_uri_night = in.readString();
        this.cover_image_uri = in.readString();
        this.type = in.readString();
        this.ratio = in.readFloat();
    }

    public static final Creator<MemberItemEntity> CREATOR = new Creator<MemberItemEntity>() {
        @Override
        public MemberItemEntity createFromParcel(android.os.Parcel source) {
            return new MemberItemEntity(source);
        }

        @Override
        public MemberItemEntity[] newArray(int size) {
            return new MemberItemEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
