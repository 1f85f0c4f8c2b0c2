/*
 * Wraps a list of TabPhysicalProductEntity so it fits the BaseListEntity contract, where
 * getResults and setResults read and write the same items field. It is Parcelable, and writes the
 * list as a typed list that the Parcel constructor rebuilds with the element CREATOR.
 */
package com.qualeno.premium.sub.model.paytab.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class TabPhysicalProductListEntity extends BaseListEntity<TabPhysicalProductEntity> implements Parcelable {

    public List<TabPhysicalProductEntity> items;

    public TabPhysicalProductListEntity(List<TabPhysicalProductEntity> entities){
        this.items=entities;
    }
    @Override
    public List<TabPhysicalProductEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<TabPhysicalProductEntity> results) {
        this.items=results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each element through its own writeToParcel and stores no class
        // names, which is why the reader must use TabPhysicalProductEntity.CREATOR. A null list
        // comes back as null.
        dest.writeTypedList(this.items);
    }

    /**
     * Leaves items null, so getResults returns null until setResults or unparcelling fills it.
     */
    public TabPhysicalProductListEntity() {}

    protected TabPhysicalProductListEntity(Parcel in) {
        this.items = in.createTypedArrayList(TabPhysicalProductEntity.CREATOR);
    }

    public static final Creator<TabPhysicalProductListEntity> CREATOR = new Creator<TabPhysicalProductListEntity>() {
        @Override
        public TabPhysicalProductListEntity createFromParcel(Parcel source) {
            return new TabPhysicalProductListEntity(source);
        }

        @Override
        public TabPhysicalProductListEntity[] newArray(int size) {
            return new TabPhysicalProductListEntity[size];
        }
    };
}
