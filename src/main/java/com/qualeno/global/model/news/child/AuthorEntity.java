/*
 * Carries an author's profile (counts, avatar, bio, display name, follow state, uri) as a
 * Parcelable. writeToParcel and the parcel constructor handle the eight fields in the same fixed
 * order, and is_followed travels as a single byte because it is a boolean.
 */
package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorEntity implements Parcelable {
    public int article_count;
    public String avatar;
    public String bio;
    public String display_name;
    public int followers_count;
    public String id;
    public boolean is_followed;
    public String uri;


    public AuthorEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.article_count);
        dest.writeString(this.avatar);
        dest.writeString(this.bio);
        dest.writeString(this.display_name);
        dest.writeInt(this.followers_count);
        dest.writeString(this.id);
        // Stores the boolean as 1 or 0; the reader maps any non-zero byte back to true.
        dest.writeByte(this.is_followed ? (byte) 1 : (byte) 0);
        dest.writeString(this.uri);
    }

    /**
     * Must read in the same order writeToParcel writes: int, three strings, int, string, byte,
     * string.
     */
    protected AuthorEntity(Parcel in) {
        this.article_count = in.readInt();
        this.avatar = in.readString();
        this.bio = in.readString();
        this.display_name = in.readString();
        this.followers_count = in.readInt();
        this.id = in.readString();
        this.is_followed = in.readByte() != 0;
        this.uri = in.readString();
    }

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
