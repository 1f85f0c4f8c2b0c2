/*
 * Holds an author's id and display name as a Parcelable, writing and reading the two strings in
 * the same order.
 */
package com.qualeno.newsmain.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorEntity implements Parcelable {

    public String id;
    public String display_name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.display_name);
    }

    public AuthorEntity() {
    }

    /**
     * Reads id, then display_name, to match writeToParcel. Swapping either side would swap the two
     * values.
     */
    protected AuthorEntity(Parcel in) {
        this.id = in.readString();
        this.display_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<AuthorEntity> CREATOR = new Creator<AuthorEntity>() {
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
