/*
 * Carries an author's id, short intro and display name between Android components by flattening
 * them into a Parcel. writeToParcel and the Parcel constructor must handle the three strings in
 * the same order, and CREATOR is what the framework uses to rebuild instances.
 */
package com.qualeno.member.model.detail.child;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorEntity implements Parcelable {
    public String id;
    public String author_short_intro;
    public String display_name;

    public AuthorEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.author_short_intro);
        dest.writeString(this.display_name);
    }

    protected AuthorEntity(Parcel in) {
        this.id = in.readString();
        this.author_short_intro = in.readString();
        this.display_name = in.readString();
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
