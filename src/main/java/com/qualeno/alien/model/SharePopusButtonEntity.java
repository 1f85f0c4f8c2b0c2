/*
 * One popup button, with name, background colour, text colour and click action, all strings
 * parcelled in that order. SharePopupsEntity writes a list of these inside its own parcel, so any
 * change to this field order also changes how that outer parcel is laid out.
 */
package com.qualeno.alien.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SharePopusButtonEntity implements Parcelable {

    public String name;//按钮名字
    public String bg_color;//背景颜色
    public String text_color;//文字颜色
    public String action;//点击动作

    public static final Creator<SharePopusButtonEntity> CREATOR = new Creator<SharePopusButtonEntity>() {
        @Override
        public SharePopusButtonEntity createFromParcel(Parcel in) {
            return new SharePopusButtonEntity(in);
        }

        @Override
        public SharePopusButtonEntity[] newArray(int size) {
            return new SharePopusButtonEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each string may be null; readString hands null back for it.
        parcel.writeString(name);
        parcel.writeString(bg_color);
        parcel.writeString(text_color);
        parcel.writeString(action);
    }

    public SharePopusButtonEntity() {
    }

    protected SharePopusButtonEntity(Parcel in) {
        name = in.readString();
        bg_color = in.readString();
        text_color = in.readString();
        action = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
