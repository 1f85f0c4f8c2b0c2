/*
 * One order history entry that wraps a MyOrderEntity and a resource type string. List identity and
 * equality both go through resource_data: getUniqueId returns its order_no, and equals delegates
 * to its equals.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

/**
 * 历史订单
 */
public class HistoryOrderEntity implements Parcelable, UniqueItem, ValueEquatable {

    public MyOrderEntity resource_data;
    public String resource_type;

    public HistoryOrderEntity() {
    }

    @Override
    public boolean equals(Object o) {
        // Expects o to be a HistoryOrderEntity and this entry's resource_data to be set; otherwise
        // the cast or the delegated call throws.
        HistoryOrderEntity other = (HistoryOrderEntity) o;
        return this.resource_data.equals(other.resource_data);
    }

    @Override
    public String getUniqueId() {
        // Delegates to MyOrderEntity.getUniqueId, which is order_no, so two entries for the same
        // order share one id.
        return this.resource_data.getUniqueId();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.resource_data, flags);
        dest.writeString(this.resource_type);
    }

    protected HistoryOrderEntity(Parcel in) {
        // Passes MyOrderEntity's class loader so readParcelable can find the nested CREATOR;
        // writeParcelable stored the class name next to the data.
        this.resource_data = in.readParcelable(MyOrderEntity.class.getClassLoader());
        this.resource_type = in.readString();
    }

    public static final Creator<HistoryOrderEntity> CREATOR = new Creator<HistoryOrderEntity>() {
        @Override
        public HistoryOrderEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public HistoryOrderEntity[] newArray(int size) {
            return newTypedArray(size);
        }

        public HistoryOrderEntity createEntity(Parcel in) {
            return new HistoryOrderEntity(in);
        }

        public HistoryOrderEntity[] newTypedArray(int size) {
            return new HistoryOrderEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
