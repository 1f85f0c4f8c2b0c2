package com.qualeno.wits.main.model.heatmap;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The options of a heat-map prediction set in HeatMapOptionActivity: its title, its closing date
 * (and time when hasDetailTime), and whether it is a vote rather than a single choice.
 */
public class HeatmapEntity implements Parcelable {

    public String title;
    public String endDate;
    public String endTime;
    public boolean hasDetailTime;
    public boolean isVote;

    public HeatmapEntity() {
    }

    protected HeatmapEntity(Parcel in) {
        title = in.readString();
        endDate = in.readString();
        endTime = in.readString();
        hasDetailTime = in.readByte() != 0;
        isVote = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(endDate);
        dest.writeString(endTime);
        dest.writeByte(hasDetailTime ? (byte) 1 : (byte) 0);
        dest.writeByte(isVote ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeatmapEntity> CREATOR = new Creator<HeatmapEntity>() {
        @Override
        public HeatmapEntity createFromParcel(Parcel in) {
            return new HeatmapEntity(in);
        }

        @Override
        public HeatmapEntity[] newArray(int size) {
            return new HeatmapEntity[size];
        }
    };
}
