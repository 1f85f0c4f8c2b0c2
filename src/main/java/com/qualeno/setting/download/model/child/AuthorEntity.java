/*
 * Holds an article author's avatar, display name, id and uri, and lets it travel inside a
 * parcelled DownloadEntity. writeToParcel and the Parcel constructor handle the four strings in
 * the same order.
 */
package com.qualeno.setting.download.model.child;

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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.display_name);
        dest.writeString(this.id);
        dest.writeString(this.uri);
    }

    /**
     * Reads must follow the write order avatar, display_name, id, uri, or the values move into the
     * wrong fields.
     */
    protected AuthorEntity(Parcel in) {
        this.avatar = in.readString();
        this.display_name = in.readString();
        this.id = in.readString();
        this.uri = in.readString();
    }

    public static final Creator<AuthorEntity> CREATOR = new Creator<AuthorEntity>() {
        public AuthorEntity createFromParcel(Parcel source) {
            return new AuthorEntity(source);
        }

        public AuthorEntity[] newArray(int size) {
            return new AuthorEntity[size];
        }
    };
}
