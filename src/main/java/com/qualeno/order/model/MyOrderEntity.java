/*
 * One order: ids, commodity and product data, price and currency, end times, links, invoice flags,
 * activity type, an optional nested PresentInfoEntity and a list of included product strings.
 * getUniqueId keys the order by order_no. equals compares in_checked first and then falls back to
 * the inherited equals. All twenty-two fields go through the Parcel in one fixed order, with each
 * boolean as a single byte.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

import java.util.List;

/**
 * 我的订单
 */
public class MyOrderEntity implements Parcelable, UniqueItem, ValueEquatable {

    public String id;
    public String commodity_type;
    public String title;
    public long end_time_time_stamp;
    public long end_time;
    public long price;
    public String product_id;
    public String currency;
    public String product_name;
    public int period;
    public String uri;
    public String image_uri;
    public String tag;
    public String order_no;
    public String order_type;
    public String order_uri;
    public boolean is_invoiced;
    public String activity_type;
    public PresentInfoEntity present_info;
    public List<String> include_products;
    public boolean in_invoice;
    public boolean in_checked;

    public MyOrderEntity() {
    }

    @Override
    public boolean equals(Object o) {
        // Assumes o is a MyOrderEntity. A differing in_checked returns false at once; otherwise
        // Object.equals decides by identity, so two distinct instances are unequal even when every
        // field matches.
        MyOrderEntity other = (MyOrderEntity) o;
        if (in_checked != other.in_checked) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    public String getUniqueId() {
        // The order number serves as the list key, so two entries with the same order_no are
        // treated as the same item.
        return order_no;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.commodity_type);
        dest.writeString(this.title);
        dest.writeLong(this.end_time_time_stamp);
        dest.writeLong(this.end_time);
        dest.writeLong(this.price);
        dest.writeString(this.product_id);
        dest.writeString(this.currency);
        dest.writeString(this.product_name);
        dest.writeInt(this.period);
        dest.writeString(this.uri);
        dest.writeString(this.image_uri);
        dest.writeString(this.tag);
        dest.writeString(this.order_no);
        dest.writeString(this.order_type);
        dest.writeString(this.order_uri);
        dest.writeByte(this.is_invoiced ? (byte) 1 : (byte) 0);
        dest.writeString(this.activity_type);
        // writeParcelable records the class name, or a null marker, so a null present_info reads
        // back as null.
        dest.writeParcelable(this.present_info, flags);
        // A null list is written with length -1 and comes back null from createStringArrayList; an
        // empty list comes back empty.
        dest.writeStringList(this.include_products);
        dest.writeByte(this.in_invoice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.in_checked ? (byte) 1 : (byte) 0);
    }

    protected MyOrderEntity(Parcel in) {
        this.id = in.readString();
        this.commodity_type = in.readString();
        this.title = in.readString();
        this.end_time_time_stamp = in.readLong();
        this.end_time = in.readLong();
        this.price = in.readLong();
        this.product_id = in.readString();
        this.currency = in.readString();
        this.product_name = in.readString();
        this.period = in.readInt();
        this.uri = in.readString();
        this.image_uri = in.readString();
        this.tag = in.readString();
        this.order_no = in.readString();
        this.order_type = in.readString();
        this.order_uri = in.readString();
        this.is_invoiced = in.readByte() != 0;
        this.activity_type = in.readString();
        // Uses PresentInfoEntity's class loader so the nested CREATOR can be resolved.
        this.present_info = in.readParcelable(PresentInfoEntity.class.getClassLoader());
        this.include_products = in.createStringArrayList();
        this.in_invoice = in.readByte() != 0;
        // The three boolean bytes are read in the order they were written; any nonzero byte gives
        // true.
        this.in_checked = in.readByte() != 0;
    }

    public static final Creator<MyOrderEntity> CREATOR = new Creator<MyOrderEntity>() {
        @Override
        public MyOrderEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public MyOrderEntity[] newArray(int size) {
            return newTypedArray(size);
        }

        public MyOrderEntity createEntity(Parcel in) {
            return new MyOrderEntity(in);
        }

        public MyOrderEntity[] newTypedArray(int size) {
            return new MyOrderEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
