/*
 * Holds a topic entry with a count string and a selection flag. List adapters use it through
 * UniqueItem and ValueEquatable, and it moves between components as a Parcelable. The adapter
 * identity is the id alone, while equals compares count and select to tell whether the shown
 * content changed. The nested topic is written last and read back with TopicDetailEntity's class
 * loader.
 */
package com.qualeno.news.note.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

public class NoteTopicEntity implements Parcelable,UniqueItem,ValueEquatable {
    public String id;
    public String count;
    public String uri;
    public boolean select;
    public TopicDetailEntity topic;

    /**
     * The id alone is the key, so two entries with the same id count as the same item even when
     * their counts differ.
     */
    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * count is compared as a string, so "5" and "05" differ. A mismatch in count or select returns
     * false before the superclass comparison is reached.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj==null||!(obj instanceof NoteTopicEntity)){
           return super.equals(obj);
        }
        NoteTopicEntity entity= (NoteTopicEntity) obj;
        if(!TextUtils.equals(entity.count,count)){
            return false;
        }
        if(entity.select!=select){
            return false;
        }
        return super.equals(obj);
    }

    public NoteTopicEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor, and select is encoded as the byte 1
     * or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.count);
        dest.writeString(this.uri);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.topic, flags);
    }

    protected NoteTopicEntity(Parcel in) {
        this.id = in.readString();
        this.count = in.readString();
        this.uri = in.readString();
        this.select = in.readByte() != 0;
        this.topic = in.readParcelable(TopicDetailEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<NoteTopicEntity> CREATOR = new Parcelable.Creator<NoteTopicEntity>() {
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
