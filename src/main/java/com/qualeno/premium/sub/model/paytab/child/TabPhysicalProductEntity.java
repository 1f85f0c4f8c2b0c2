/*
 * Holds one physical product entry of a tab: timestamps, two image URIs, a nested CommodityEntity,
 * an in-tab ordering value and a status. It is passed between Android components as a Parcelable,
 * so writeToParcel and the Parcel constructor form a matched pair that must handle the same fields
 * in the same order. getUniqueId gives list adapters the numeric id as a string key.
 */
package com.qualeno.premium.sub.model.paytab.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.purchased.CommodityEntity;

public class TabPhysicalProductEntity implements Parcelable,UniqueItem {
    public long create_at;
    public int id;
    public String image_uri1;
    public String image_uri2;
    public CommodityEntity physical_product;
    public int precedence_inside;
    public String status;
    public long update_at;


    public TabPhysicalProductEntity(){};
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.create_at);
        dest.writeInt(this.id);
        dest.writeString(this.image_uri1);
        dest.writeString(this.image_uri2);
        // The nested commodity is written as a Parcelable, so the constructor must read it back
        // with a class loader that can find CommodityEntity.
        dest.writeParcelable(this.physical_product, flags);
        dest.writeInt(this.precedence_inside);
        dest.writeString(this.status);
        dest.writeLong(this.update_at);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding a field means adding it
     * at the same position in both places, or every later value is read from the wrong bytes.
     */
    protected TabPhysicalProductEntity(Parcel in) {
        this.create_at = in.readLong();
        this.id = in.readInt();
        this.image_uri1 = in.readString();
        this.image_uri2 = in.readString();
        this.physical_product = in.readParcelable(CommodityEntity.class.getClassLoader());
        this.precedence_inside = in.readInt();
        this.status = in.readString();
        this.update_at = in.readLong();
    }

    public static final Creator<TabPhysicalProductEntity> CREATOR = new Creator<TabPhysicalProductEntity>() {
        @Override
        public TabPhysicalProductEntity createFromParcel(Parcel source) {
            return new TabPhysicalProductEntity(source);
        }

        @Override
        public TabPhysicalProductEntity[] newArray(int size) {
            return new TabPhysicalProductEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        // An id of 42 gives "42"; two entries with the same id share one unique id.
        return String.valueOf(id);
    }
}
