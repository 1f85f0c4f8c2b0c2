/*
 * Holds one record with an id, order type and number, amount, status, creation time and two
 * display texts. It parcels all eight fields in declaration order and exposes id as its unique key
 * through UniqueItem.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class PocketRecordEntity implements Parcelable,UniqueItem {
    public String id;
    public String order_type;
    public String order_no;
    /**
     * The amount is kept as a String and parcelled with writeString, while created_at is a long
     * and uses writeLong.
     */
    public String amount;
    public String status;
    public long created_at;

    public String order_type_text;

    public String status_text;

    @Override
    public String getUniqueId() {
        return id;
    }

    public PocketRecordEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.order_type);
        dest.writeString(this.order_no);
        dest.writeString(this.amount);
        dest.writeString(this.status);
        dest.writeLong(this.created_at);
        dest.writeString(this.order_type_text);
        dest.writeString(this.status_text);
    }

    /**
     * Reads in the same order writeToParcel writes. created_at is the only long, and it sits
     * between status and order_type_text.
     */
    protected PocketRecordEntity(Parcel in) {
        this.id = in.readString();
        this.order_type = in.readString();
        this.order_no = in.readString();
        this.amount = in.readString();
        this.status = in.readString();
        this.created_at = in.readLong();
        this.order_type_text = in.readString();
        this.status_text = in.readString();
    }

    public static final Creator<PocketRecordEntity> CREATOR = new Creator<PocketRecordEntity>() {
        @Override
        public PocketRecordEntity createFromParcel(Parcel source) {
            return new PocketRecordEntity(source);
        }

        @Override
        public PocketRecordEntity[] newArray(int size) {
            return new PocketRecordEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
