package com.qualeno.live.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An indicator's facts under its chart: the next release time (in ms), the publishing body, how
 * often it is released and how it is computed.
 */
public class DetailEntity implements Parcelable {
    public long next_fab_time;
    public String public_organization;
    public String release_frequency;
    public String statistical_method;

    public DetailEntity() {
    }

    protected DetailEntity(Parcel in) {
        next_fab_time = in.readLong();
        public_organization = in.readString();
        release_frequency = in.readString();
        statistical_method = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(next_fab_time);
        dest.writeString(public_organization);
        dest.writeString(release_frequency);
        dest.writeString(statistical_method);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DetailEntity> CREATOR = new Creator<DetailEntity>() {
        @Override
        public DetailEntity createFromParcel(Parcel source) {
            return new DetailEntity(source);
        }

        @Override
        public DetailEntity[] newArray(int size) {
            return new DetailEntity[size];
        }
    };
}
