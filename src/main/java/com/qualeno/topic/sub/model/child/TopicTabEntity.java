/*
 * A topic tab as parsed from the topic list response, usable as a list item through its id and
 * sendable between components as a Parcelable. The Parcel constructor reads the fields back in the
 * order writeToParcel writes them.
 */
package com.qualeno.topic.sub.model.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class TopicTabEntity implements Parcelable , UniqueItem {
    public String id;
    public String image_uri;
    public boolean is_priced;
    public long most_recent_content_time;
    public int precedence;
    public String room_type;
    public String tag;
    public String title;
    public String uri;
    public TopicTabEntity() {

    }

    @Override
    public String getUniqueId() {
        // May be null if the response had no id.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor exactly; adding or
        // moving one field on just one side shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        // A Parcel has no boolean write here, so true goes in as 1 and is read back as any nonzero
        // byte.
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeLong(this.most_recent_content_time);
        dest.writeInt(this.precedence);
        dest.writeString(this.room_type);
        dest.writeString(this.tag);
        dest.writeString(this.title);
        dest.writeString(this.uri);
    }

    protected TopicTabEntity(Parcel in) {
        this.id = in.readString();
        this.image_uri = in.readString();
        this.is_priced = in.readByte() != 0;
        this.most_recent_content_time = in.readLong();
        this.precedence = in.readInt();
        this.room_type = in.readString();
        this.tag = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
    }

    /**
     * The Android framework uses this creator to rebuild entities, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<TopicTabEntity> CREATOR = new Parcelable.Creator<TopicTabEntity>() {
        @Override
        public TopicTabEntity createFromParcel(Parcel source) {
            return new TopicTabEntity(source);
        }

        @Override
        public TopicTabEntity[] newArray(int size) {
            return new TopicTabEntity[size];
        }
    };
}
