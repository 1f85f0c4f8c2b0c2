package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.purchased.CommodityEntity;

/**
 * A record with two image URIs, a status and two timestamps, which can be carried in a Parcel. Its
 * unique id is "lifeRealEntity" joined to id. created_at is a long while updated_at is a String,
 * so the two are written and read with different Parcel calls.
 */
public class LifeRealEntity implements Parcelable, UniqueItem {
    public String id;
    public CommodityEntity physical_product;
    public String image_uri1;
    public String image_uri2;
    public String status;
    public long created_at;
    public String updated_at;


    @Override
    public String getUniqueId() {
        return "lifeRealEntity" + id;
    }

    public LifeRealEntity() {
    }

    protected LifeRealEntity(Parcel in) {
        this.id = in.readString();
        // The nested product is read with CommodityEntity's own class loader so its Creator can be
        // resolved; writeParcelable below stores the class name, and a null product round-trips as
        // null.
        this.physical_product = in.readParcelable(CommodityEntity.class.getClassLoader());
        this.image_uri1 = in.readString();
        this.image_uri2 = in.readString();
        this.status = in.readString();
        this.created_at = in.readLong();
        this.updated_at = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor above field by field, including the long
        // for created_at.
        dest.writeString(this.id);
        dest.writeParcelable(this.physical_product, flags);
        dest.writeString(this.image_uri1);
        dest.writeString(this.image_uri2);
        dest.writeString(this.status);
        dest.writeLong(this.created_at);
        dest.writeString(this.updated_at);
    }

    public static final Creator<LifeRealEntity> CREATOR = new Creator<LifeRealEntity>() {
        @Override
        public LifeRealEntity createFromParcel(Parcel source) {
            return new LifeRealEntity(source);
        }

        @Override
        public LifeRealEntity[] newArray(int size) {
            return new LifeRealEntity[size];
        }
    };
}
