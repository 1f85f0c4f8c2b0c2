/*
 * Carries only a morning post's title, so it can be listed inside a ResourceMorningPostEntity and
 * sent through a Parcel as one string.
 */
package com.qualeno.newsmain.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsMorningPostTitleEntity implements Parcelable {
    public String title;

    public NewsMorningPostTitleEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single title string is the whole Parcel payload, and a null title reads back as
        // null.
        dest.writeString(this.title);
    }

    protected NewsMorningPostTitleEntity(Parcel in) {
        this.title = in.readString();
    }

    public static final Parcelable.Creator<NewsMorningPostTitleEntity> CREATOR = new Parcelable.Creator<NewsMorningPostTitleEntity>() {
        @Override
        public NewsMorningPostTitleEntity createFromParcel(Parcel source) {
            return new NewsMorningPostTitleEntity(source);
        }

        @Override
        public NewsMorningPostTitleEntity[] newArray(int size) {
            return new NewsMorningPostTitleEntity[size];
        }
    };
}
