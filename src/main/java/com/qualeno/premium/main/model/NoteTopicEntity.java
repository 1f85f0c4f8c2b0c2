/*
 * Parcelable summary of a note topic: a numeric id, a count kept as a string, a link and the
 * nested topic detail. Its list identity joins id and count, so a changed count makes the same
 * topic appear as a new item.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class NoteTopicEntity implements Parcelable,UniqueItem {
    public int id;
    public String count;
    public String uri;
    public TopicDetailEntity topic;

    @Override
    public String getUniqueId() {
        // Example: id 7 with count "12" gives "712"; a null count gives "7null".
        return String.valueOf(id) + count;
    }

    public NoteTopicEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.count);
        dest.writeString(this.uri);
        // The nested topic is written with its class name so that readParcelable can rebuild it,
        // or return null if it was null.
        dest.writeParcelable(this.topic, flags);
    }

    protected NoteTopicEntity(Parcel in) {
        this.id = in.readInt();
        this.count = in.readString();
        this.uri = in.readString();
        // Needs TopicDetailEntity's class loader to locate that type's CREATOR.
        this.topic = in.readParcelable(TopicDetailEntity.class.getClassLoader());
    }

    public static final Creator<NoteTopicEntity> CREATOR = new Creator<NoteTopicEntity>() {
        @Override
        public NoteTopicEntity createFromParcel(Parcel source) {
            return new NoteTopicEntity(source);
        }

        @Override
        public NoteTopicEntity[] newArray(int size) {
            return new NoteTopicEntity[size];
        }
    };

}
