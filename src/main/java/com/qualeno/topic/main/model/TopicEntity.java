/*
 * Holds one topic with its scalar fields plus two nested lists, content groups and calendar
 * entries, and lets Android pass it between components as a Parcel. The writeToParcel method and
 * the protected Parcel constructor must use the same field order and types. A field added to one
 * must be added at the same position in the other, or every later field reads wrong data.
 */
package com.qualeno.topic.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.news.finance.model.CalendarIvankaEntity;
import com.qualeno.topic.main.model.child.ContentGroupEntity;

import java.util.List;

public class TopicEntity implements Parcelable {
    /**
     * Android calls this CREATOR to rebuild a topic from a Parcel or to size an array of them.
     */
    public static final Creator<TopicEntity> CREATOR = new Creator<TopicEntity>() {

        @Override
        public TopicEntity createFromParcel(Parcel source) {
            return new TopicEntity(source);
        }

        @Override
        public TopicEntity[] newArray(int size) {
            return new TopicEntity[size];
        }
    };
    public String id;
    public String title;
    public String content;
    public String status;
    public String tag;
    public String room_type;
    public long display_time;
    public String image_uri;
    public boolean is_priced;
    public long created_by;
    public long most_recent_content_time;
    public List<ContentGroupEntity> newsroom_content_group;
    public List<CalendarIvankaEntity> newsroom_calendar_group;

    public TopicEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(status);
        dest.writeString(tag);
        dest.writeString(room_type);
        dest.writeLong(display_time);
        dest.writeString(image_uri);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(is_priced ? (byte) 1 : (byte) 0);
        dest.writeLong(created_by);
        dest.writeLong(most_recent_content_time);
        // For a null list, writeTypedList writes a null marker, and createTypedArrayList turns it
        // back into null, so a missing list stays null.
        dest.writeTypedList(newsroom_content_group);
        dest.writeTypedList(newsroom_calendar_group);
    }

    protected TopicEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.status = in.readString();
        this.tag = in.readString();
        this.room_type = in.readString();
        this.display_time = in.readLong();
        this.image_uri = in.readString();
        // Any non-zero byte reads as true.
        this.is_priced = in.readByte() != 0;
        this.created_by = in.readLong();
        this.most_recent_content_time = in.readLong();
        // Each nested list is rebuilt through its element class's CREATOR, in the same order the
        // two lists were written.
        this.newsroom_content_group = in.createTypedArrayList(ContentGroupEntity.CREATOR);
        this.newsroom_calendar_group = in.createTypedArrayList(CalendarIvankaEntity.CREATOR);
    }
}
