/*
 * Author record passed between Android components as a Parcelable. The four string fields go out
 * in a fixed order, and CREATOR rebuilds an instance through the protected Parcel constructor.
 */
package com.qualeno.news.download.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorEntity implements Parcelable {

    public String avatar;
    public String display_name;
    public String id;
    public String uri;

    public AuthorEntity() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.display_name);
        dest.writeString(this.id);
        dest.writeString(this.uri);
    }

    /**
     * Reads must follow writeToParcel's order exactly. Swapping any two reads would put each value
     * into the wrong field, with no error raised.
     */
    protected AuthorEntity(Parcel in) {
        this.avatar = in.readString();
        this.display_name = in.readString();
        this.id = in.readString();
        this.uri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
