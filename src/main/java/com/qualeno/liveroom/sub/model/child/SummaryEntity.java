/*
 * Carries the summary text of a live room, namely guests, hosts, notice, tag and a display time
 * label, as a Parcelable. writeToParcel writes the five strings in declaration order, and the
 * Parcel constructor reads them in that same order. CREATOR hands parcels to that constructor.
 */
package com.qualeno.liveroom.sub.model.child;

import android.os.Parcel;
import android.os.Parcelable;

public class SummaryEntity implements Parcelable {
    public String guests;//讨论嘉宾
    public String hosts;//主持人
    public String notice;//提要
    public String tag;//标签
    /**
     * This is already formatted text; no field here computes it from a timestamp.
     */
    public String display_time_text;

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
        dest.writeString(this.display_time_text);
    }

    /**
     * The read order must match writeToParcel exactly, since all five values are strings and a
     * mismatch would not fail, only swap contents.
     */
    protected SummaryEntity(Parcel in) {
        this.guests = in.readString();
        this.hosts = in.readString();
        this.notice = in.readString();
        this.tag = in.readString();
        this.display_time_text = in.readString();
    }

    public static final Creator<SummaryEntity> CREATOR = new Creator<SummaryEntity>() {
        @Override
        public SummaryEntity createFromParcel(Parcel source) {
            return new SummaryEntity(source);
        }

        @Override
        public SummaryEntity[] newArray(int i) {
            return new SummaryEntity[i];
        }
    };
}
