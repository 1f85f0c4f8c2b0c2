/*
 * Holds an author's profile and passes it between Android components as a Parcelable.
 * writeToParcel writes nine strings and then a string list, and the Parcel constructor must read
 * them back in exactly that order. Inserting or moving a field on only one side shifts every later
 * value into the wrong field.
 */
package com.qualeno.author.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AuthorEntity implements Parcelable {

    public String id;
    public String username;
    public String email;
    public String status;
    public String screenName;
    public String avatar;
    public String bio;
    /**
     * followersCount and viewCount are Strings, so they are written and read with
     * writeString/readString like the text fields, not as numbers.
     */
    public String followersCount;
    public String viewCount;
    public List<String> roles;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.email);
        dest.writeString(this.status);
        dest.writeString(this.screenName);
        dest.writeString(this.avatar);
        dest.writeString(this.bio);
        dest.writeString(this.followersCount);
        dest.writeString(this.viewCount);
        // writeStringList accepts a null list, and createStringArrayList then returns null, so
        // roles survives the round trip as null.
        dest.writeStringList(this.roles);
    }

    /**
     * A no-argument constructor leaves every field null until it is assigned directly.
     */
    public AuthorEntity() {
    }

    protected AuthorEntity(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.email = in.readString();
        this.status = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
        this.bio = in.readString();
        this.followersCount = in.readString();
        this.viewCount = in.readString();
        this.roles = in.createStringArrayList();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances. createFromParcel and
     * newArray only forward to the createEntity and newEntityArray helpers.
     */
    public static final Parcelable.Creator<AuthorEntity> CREATOR = new Parcelable.Creator<AuthorEntity>() {
        public AuthorEntity createEntity(Parcel source) {
            return new AuthorEntity(source);
        }

        public AuthorEntity[] newEntityArray(int size) {
            return new AuthorEntity[size];
        }

        @Override
        public AuthorEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public AuthorEntity[] newArray(int size) {
            return newEntityArray(size);
        }
    };
}
