/*
 * Represents one county, the leaf of the province, city and county tree. Its wheel picker label is
 * its name, and its Parcel form is two strings.
 */
package com.qualeno.order.model.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.order.widget.wheelview.WheelItem;

public class CountyEntity implements Parcelable,WheelItem {

    public String areaId;
    public String areaName;

    @Override
    public String getName() {
        // The label is only the area name, so two counties with the same name look the same;
        // areaId tells them apart.
        return areaName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.areaId);
        dest.writeString(this.areaName);
    }

    public CountyEntity() {
    }

    protected CountyEntity(Parcel in) {
        this.areaId = in.readString();
        this.areaName = in.readString();
    }

    public static final Creator<CountyEntity> CREATOR = new Creator<CountyEntity>() {
        public CountyEntity createFromParcel(Parcel source) {
            return new CountyEntity(source);
        }

        public CountyEntity[] newArray(int size) {
            return new CountyEntity[size];
        }
    };
}
