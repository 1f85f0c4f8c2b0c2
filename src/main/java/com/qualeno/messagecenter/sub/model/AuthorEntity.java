/*
 * Holds an article author's id, display name, image and uri, and carries them across Android
 * Parcels. writeToParcel and the Parcel constructor handle the four strings in the same order, so
 * changing one without the other misaligns every later field.
 */
package com.qualeno.messagecenter.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorEntity implements Parcelable {

    public String id;
    public String display_name;
    public String image;
    public String uri;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.display_name);
        dest.writeString(this.image);
        dest.writeString(this.uri);
    }

    public AuthorEntity() {
    }

    protected AuthorEntity(Parcel in) {
        this.id = in.readString();
        this.display_name = in.readString();
        this.image = in.readString();
        this.uri = in.readString();
    }

    /**
     * Parcel readers such as ArticleEntity's constructor use this to rebuild single authors and
     * arrays of them.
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
