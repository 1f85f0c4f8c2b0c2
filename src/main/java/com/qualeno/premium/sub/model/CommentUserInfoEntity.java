/*
 * Holds four text values for a user and moves them through an Android Parcel. writeToParcel and
 * the protected Parcel constructor must agree on field order, and the CREATOR calls that
 * constructor when a Parcel is unpacked.
 */
package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentUserInfoEntity implements Parcelable {
    public String username;
    public String display_name;
    public String uid;
    public String avatar;

    public CommentUserInfoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel strings may be null, so a null field comes back as null after the round trip.
        dest.writeString(this.username);
        dest.writeString(this.display_name);
        dest.writeString(this.uid);
        dest.writeString(this.avatar);
    }

    /**
     * Adding a field means adding it at the same position here and in writeToParcel. Otherwise
     * every later read shifts onto the wrong value.
     */
    protected CommentUserInfoEntity(Parcel in) {
        this.username = in.readString();
        this.display_name = in.readString();
        this.uid = in.readString();
        this.avatar = in.readString();
    }

    public static final Parcelable.Creator<CommentUserInfoEntity> CREATOR = new Parcelable.Creator<CommentUserInfoEntity>() {
        public CommentUserInfoEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public CommentUserInfoEntity[] newArray(int size) {
            return createArray(size);
        }

        public CommentUserInfoEntity createEntity(Parcel in) {
            return new CommentUserInfoEntity(in);
        }

        public CommentUserInfoEntity[] createArray(int size) {
            return new CommentUserInfoEntity[size];
        }
    };
}
