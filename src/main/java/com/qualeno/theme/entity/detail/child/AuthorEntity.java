/*
 * A parcelable author with an id and a display name; writeToParcel and the Parcel constructor
 * handle the two strings in the same order, id then display_name, and both must be kept in step
 * when fields are added.
 */
package com.qualeno.theme.entity.detail.child;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorEntity implements Parcelable {
    public String id;
    public String display_name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.display_name);
    }

    public AuthorEntity() {
    }

    protected AuthorEntity(android.os.Parcel in) {
        this.id = in.readString();
        this.display_name = in.readString();
    }

    public static final Parcelable.Creator<AuthorEntity> CREATOR = new Parcelable.Creator<AuthorEntity>() {
        @Override
        public AuthorEntity createFromParcel(android.os.Parcel source) {
            return new AuthorEntity(source);
        }

        @Override
        public AuthorEntity[] newArray(int size) {
            return new AuthorEntity[size];
        }
    };
}
