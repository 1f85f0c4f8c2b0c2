/*
 * Keeps four string fields and copies them to and from an Android Parcel, writing and reading them
 * in one fixed order.
 */
package com.caldatix.global.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UrlsEntity implements Parcelable{

    public String chatroom_channel_all;
    public String discussions;
    public String rich_text_tutorial_manual;
    public String discovery;

    public static final Creator<UrlsEntity> CREATOR = new UrlsEntityCreator();

    public UrlsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chatroom_channel_all);
        dest.writeString(this.discussions);
        dest.writeString(this.rich_text_tutorial_manual);
        dest.writeString(this.discovery);
    }

    protected UrlsEntity(Parcel in) {
        this.chatroom_channel_all = in.readString();
        this.discussions = in.readString();
        this.rich_text_tutorial_manual = in.readString();
        this.discovery = in.readString();
    }


}
