/*
 * Carries a set of descriptive strings and one flag for a news room, and moves them through an
 * Android Parcel as the summary nested inside NewsRoomEntity.
 */
package com.qualeno.messagecenter.sub.model.collection.newsroom;

import android.os.Parcel;
import android.os.Parcelable;

public class SummaryEntity implements Parcelable{
    public String guests;
    public String hosts;
    public String notice;
    public String tag;
    public boolean is_custom_doc;
    public String pending_doc;
    public String started_doc;

    public SummaryEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.guests);
        dest.writeString(this.hosts);
        dest.writeString(this.notice);
        dest.writeString(this.tag);
        // The boolean travels as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.is_custom_doc ? (byte) 1 : (byte) 0);
        dest.writeString(this.pending_doc);
        dest.writeString(this.started_doc);
    }

    /**
     * Field reads must mirror the write order exactly, or each later string lands in the wrong
     * field.
     */
    protected SummaryEntity(Parcel in) {
        this.guests = in.readString();
        this.hosts = in.readString();
        this.notice = in.readString();
        this.tag = in.readString();
        this.is_custom_doc = in.readByte() != 0;
        this.pending_doc = in.readString();
        this.started_doc = in.readString();
    }

    public static final Parcelable.Creator<SummaryEntity> CREATOR = new Parcelable.Creator<SummaryEntity>() {
        @Override
        public SummaryEntity createFromParcel(Parcel source) {
            return new SummaryEntity(source);
        }

        @Override
        public SummaryEntity[] newArray(int size) {
            return new SummaryEntity[size];
        }
    };
}
