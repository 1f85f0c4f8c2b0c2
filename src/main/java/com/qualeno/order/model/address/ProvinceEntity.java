/*
 * Top of the province, city and county tree: a province holds its cities, and each city holds its
 * counties. Writing one province to a Parcel writes the whole subtree through each level's
 * creator. It is also an adapter item keyed by area id and a wheel item labelled by name.
 */
package com.qualeno.order.model.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.order.widget.wheelview.WheelItem;

import java.util.List;

public class ProvinceEntity implements Parcelable, UniqueItem,WheelItem {

    public List<CityEntity> cities;
    public String areaId;
    public String areaName;


    @Override
    public String getUniqueId() {
        // The key is built from areaId, e.g. "province_11". A null areaId gives "province_null",
        // so all provinces without an id share that one key.
        return "province_"+areaId;
    }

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
        dest.writeTypedList(this.cities);
        dest.writeString(this.areaId);
        dest.writeString(this.areaName);
    }

    public ProvinceEntity() {
    }

    protected ProvinceEntity(Parcel in) {
        this.cities = in.createTypedArrayList(CityEntity.CREATOR);
        this.areaId = in.readString();
        this.areaName = in.readString();
    }

    public static final Creator<ProvinceEntity> CREATOR = new Creator<ProvinceEntity>() {
        public ProvinceEntity createFromParcel(Parcel source) {
            return new ProvinceEntity(source);
        }

        public ProvinceEntity[] newArray(int size) {
            return new ProvinceEntity[size];
        }
    };
}
