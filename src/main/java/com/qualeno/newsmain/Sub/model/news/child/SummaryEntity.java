/*
 * Holds a news room's summary texts and a custom-document flag. It is Parcelable by writing seven
 * strings and one flag byte in a fixed order, which the Parcel constructor reads back.
 * NewsRoomEntity nests it through writeParcelable and readParcelable.
 */
package com.qualeno.newsmain.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

public class SummaryEntity implements Parcelable {

    public String guests;
    public String hosts;
    public String notice;
    public String tag;
    public boolean is_custom_doc;
    public String pending_doc;
    public String started_doc;
    public String display_time_text;

    public SummaryEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.guests);
        dest.writeString(this.hosts);
        dest.writeString(this.notice);
        dest.writeString(this.tag);
        // The flag is one byte, 1 or 0, placed between tag and pending_doc. The reader must take
        // the byte at that same position.
        dest.writeByte(this.is_custom_doc ? (byte) 1 : (byte) 0);
        dest.writeString(this.pending_doc);
        dest.writeString(this.started_doc);
        dest.writeString(this.display_time_text);
    }

    /**
     * Reads fields in writeToParcel's order. An extra or missing read would shift every later
     * string.
     */
    protected SummaryEntity(Parcel in) {
        this.guests = in.readString();
        this.hosts = in.readString();
        this.notice = in.readString();
        this.tag = in.readString();
        this.is_custom_doc = in.readByte() != 0;
        this.pending_doc = in.readString();
        this.started_doc = in.readString();
        this.display_time_text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reached when NewsRoomEntity reads its summary with this class's loader.
     */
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
