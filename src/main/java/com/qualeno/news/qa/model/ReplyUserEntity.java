/*
 * A Parcelable user record: an id, a display name, an image string and a list of certificate icon
 * strings. It is written and read in one fixed order through CREATOR.
 */
package com.qualeno.news.qa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReplyUserEntity implements Parcelable {
    public long id;
    public String display_name;
    public String image;
    public ArrayList<String> cert_icons;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.display_name);
        dest.writeString(this.image);
        // writeStringList paired with createStringArrayList round-trips the list, and a null list
        // reads back as null.
        dest.writeStringList(this.cert_icons);
    }

    public ReplyUserEntity() {
    }

    /**
     * The read order must match writeToParcel exactly: id, display_name, image, then cert_icons.
     */
    protected ReplyUserEntity(Parcel in) {
        this.id = in.readLong();
        this.display_name = in.readString();
        this.image = in.readString();
        this.cert_icons = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReplyUserEntity> CREATOR = new Creator<ReplyUserEntity>() {
        @Override
        public ReplyUserEntity createFromParcel(Parcel source) {
            return new ReplyUserEntity(source);
        }

        @Override
        public ReplyUserEntity[] newArray(int size) {
            return new ReplyUserEntity[size];
        }
    };
}
