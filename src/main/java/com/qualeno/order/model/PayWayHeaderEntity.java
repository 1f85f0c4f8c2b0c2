/*
 * A section header row in the payment option lists built by PayWayEntity, which parcels a single
 * title string.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayWayHeaderEntity implements Parcelable {

    public String headerTitle;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headerTitle);
    }

    /**
     * Takes already resolved text. The PayWayEntity builders pass localized string resources here.
     */
    public PayWayHeaderEntity(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    protected PayWayHeaderEntity(Parcel in) {
        this.headerTitle = in.readString();
    }

    public static final Creator<PayWayHeaderEntity> CREATOR = new Creator<PayWayHeaderEntity>() {
        @Override
        public PayWayHeaderEntity createFromParcel(Parcel source) {
            return new PayWayHeaderEntity(source);
        }

        @Override
        public PayWayHeaderEntity[] newArray(int size) {
            return new PayWayHeaderEntity[size];
        }
    };
}
