/*
 * Carries an unread article count and a press_premium_tab long across Android Parcels;
 * writeToParcel and the Parcel constructor must keep the same int-then-long order, since fields
 * are read back by position.
 */
package com.qualeno.alien.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppUdataEntity implements Parcelable {
    public int unread_article_count;

    public long press_premium_tab;


    public static final Creator<AppUdataEntity> CREATOR = new Creator<AppUdataEntity>() {
        @Override
        public AppUdataEntity createFromParcel(Parcel in) {
            return new AppUdataEntity(in);
        }

        @Override
        public AppUdataEntity[] newArray(int size) {
            return new AppUdataEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the parcel layout: swapping these two writes without swapping the reads
        // would misread both fields.
        parcel.writeInt(unread_article_count);
        parcel.writeLong(press_premium_tab);
    }

    public AppUdataEntity() {
    }

    protected AppUdataEntity(Parcel in) {
        unread_article_count = in.readInt();
        press_premium_tab = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
