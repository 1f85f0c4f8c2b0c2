/*
 * Holds a named group of content entries: an id, a room, a title, a time string and a list of
 * ContentEntity. It can be passed as a Parcel, and TopicEntity nests lists of these groups. The
 * Parcel constructor and writeToParcel keep the same order: four strings, then the typed list.
 */
package com.qualeno.topic.main.model.child;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContentGroupEntity implements Parcelable {
    public static final Creator<ContentGroupEntity> CREATOR = new Creator<ContentGroupEntity>() {
        public ContentGroupEntity createFromParcel(Parcel source) {
            return new ContentGroupEntity(source);
        }

        public ContentGroupEntity[] newArray(int size) {
            return new ContentGroupEntity[size];
        }
    };
    public String id;
    public String room_id;
    public String title;
    public String time;
    public List<ContentEntity> content;

    public ContentGroupEntity() {
    }

    protected ContentGroupEntity(Parcel in) {
        this.id = in.readString();
        this.room_id = in.readString();
        this.title = in.readString();
        this.time = in.readString();
        // The list is rebuilt with ContentEntity's CREATOR, and a list written as null comes back
        // as null.
        this.content = in.createTypedArrayList(ContentEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.room_id);
        dest.writeString(this.title);
        dest.writeString(this.time);
        dest.writeTypedList(this.content);
    }

}
