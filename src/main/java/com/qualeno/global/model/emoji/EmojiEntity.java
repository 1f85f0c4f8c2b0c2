/*
 * Wraps one emoji string as a Parcelable so it can pass between Android components. The string is
 * its only state: it is set at construction and then only read, through getText.
 */
package com.qualeno.global.model.emoji;

import android.os.Parcel;
import android.os.Parcelable;

public class EmojiEntity implements Parcelable {
    public String getText() {
        return text;
    }

    private String text;


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(text);
    }

    public EmojiEntity(String text) {
        this.text = text;
    }

    /**
     * Reads back the single string that writeToParcel wrote, so a null text comes back as null.
     */
    protected EmojiEntity(Parcel in) {
        this.text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EmojiEntity> CREATOR = new Creator<EmojiEntity>() {
        @Override
        public EmojiEntity createFromParcel(Parcel in) {
            return new EmojiEntity(in);
        }

        @Override
        public EmojiEntity[] newArray(int size) {
            return new EmojiEntity[size];
        }
    };

}
