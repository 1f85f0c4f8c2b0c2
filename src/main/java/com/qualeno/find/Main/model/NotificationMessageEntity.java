/*
 * Parcelable push message with link, title, body, subtitle, type and push time, whose identity
 * combines the push time and the link.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class NotificationMessageEntity implements Parcelable,UniqueItem {

    public String uri;
    public String title;
    public String content;
    public long push_time;
    public String push_type;
    public String sub_title;

    public NotificationMessageEntity() {
    }


    @Override
    public String getUniqueId() {
        // Long plus String concatenates, so push_time 1500 and uri "a/b" give "1500a/b", while a
        // null uri gives "1500null".
        return push_time+uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here differs from declaration order. The Parcel constructor must read
        // title, content, uri, push_time, push_type and sub_title in exactly this sequence.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.uri);
        dest.writeLong(this.push_time);
        dest.writeString(this.push_type);
        dest.writeString(this.sub_title);

    }

    protected NotificationMessageEntity(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.uri = in.readString();
        this.push_time = in.readLong();
        this.push_type = in.readString();
        this.sub_title = in.readString();

    }

    public static final Creator<NotificationMessageEntity> CREATOR = new Creator<NotificationMessageEntity>() {
        @Override
        public NotificationMessageEntity createFromParcel(Parcel source) {
            return new NotificationMessageEntity(source);
        }

        @Override
        public NotificationMessageEntity[] newArray(int size) {
            return new NotificationMessageEntity[size];
        }
    };
}
