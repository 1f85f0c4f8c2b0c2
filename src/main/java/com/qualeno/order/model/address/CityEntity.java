/*
 * Represents one city with its counties, shown in a wheel picker by name. Its nested county list
 * is written to the Parcel before its own id and name.
 */
package com.qualeno.order.model.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.order.widget.wheelview.WheelItem;

import java.util.List;

public class CityEntity implements Parcelable,WheelItem {

    /**
     * Each county is written and rebuilt through CountyEntity.CREATOR.
     */
    public List<CountyEntity> counties;
    public String areaId;
    public String areaName;

    @Override
    public String getName() {
        return areaName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.counties);
        dest.writeString(this.areaId);
        dest.writeString(this.areaName);
    }

    public CityEntity() {
    }

    protected CityEntity(Parcel in) {
        // Reads in the same order writeToParcel writes: counties, then id, then name. Changing
        // only one side shifts every later field.
        this.counties = in.createTypedArrayList(CountyEntity.CREATOR);
        this.areaId = in.readString();
        this.areaName = in.readString();
    }

    public static final Creator<CityEntity> CREATOR = new Creator<CityEntity>() {
        public CityEntity createFromParcel(Parcel source) {
            return new CityEntity(source);
        }

        public CityEntity[] newArray(int size) {
            return new CityEntity[size];
        }
    };
}
