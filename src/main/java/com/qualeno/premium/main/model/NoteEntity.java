/*
 * Parcelable record of one note: its article and topic ids, text, timestamps, status and link,
 * plus the list flags selected, manageable and deleted. The unique id folds in the two UI flags,
 * so toggling either one gives the item a new identity in a list. Parceling covers every field
 * except deleted, and reads mirror the write order.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class NoteEntity implements Parcelable,UniqueItem {
    public String id;
    public String article_id;
    public String content;
    public long create_time;
    public long update_time;
    public String topic_id;
    public String status;
    public String uri;
    public boolean selected;
    public boolean manageable;
    /**
     * Not written to the parcel, so a copy rebuilt from a Parcel has this set to false.
     */
    public boolean deleted;//标记是否删除

    @Override
    public String getUniqueId() {
        // Example: manageable true, selected false, topic t1, article a2 and id n3 give
        // "truefalset1_a2_n3"; null parts appear as the text null.
        return String.valueOf(manageable) + String.valueOf(selected) + topic_id + "_" + article_id + "_" + id;
    }

    public NoteEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.article_id);
        dest.writeString(this.content);
        dest.writeLong(this.create_time);
        dest.writeLong(this.update_time);
        dest.writeString(this.topic_id);
        dest.writeString(this.status);
        dest.writeString(this.uri);
        // Booleans are stored as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.manageable ? (byte) 1 : (byte) 0);
    }

    protected NoteEntity(Parcel in) {
        this.id = in.readString();
        this.article_id = in.readString();
        this.content = in.readString();
        this.create_time = in.readLong();
        this.update_time = in.readLong();
        this.topic_id = in.readString();
        this.status = in.readString();
        this.uri = in.readString();
        // Any nonzero byte reads back as true.
        this.selected = in.readByte() != 0;
        this.manageable = in.readByte() != 0;
    }

    public static final Creator<NoteEntity> CREATOR = new Creator<NoteEntity>() {
        @Override
        public NoteEntity createFromParcel(Parcel source) {
            return new NoteEntity(source);
        }

        @Override
        public NoteEntity[] newArray(int size) {
            return new NoteEntity[size];
        }
    };
}
