/*
 * Carries pricing and purchase data for a product together with its list of promotion activities.
 * The two private fields, commodity_id and commodity_type, are reachable only through accessors
 * marked to be left out of fastjson serialization, yet they still travel through the Parcel
 * alongside the public fields. The protected constructor must read values in the exact order
 * writeToParcel writes them, with activities last.
 */
package com.qualeno.global.model.purchased;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ProductEntity implements Parcelable {

    public long end_time_timestamp;
    public String id;
    public boolean is_paid;
    public boolean is_bind_physical_product;
    public int period;
    public int spu_id;
    public int price;
    public int original_price;
    public int bought_count;
    public String name;
    public String discount_text;
    public String tag;
    public String pay_type;

    public List<ProductActivity> activities;

        /**
         * With serialize = false, these values stay out of the JSON that fastjson produces from
         * this object.
         */
        @JSONField(serialize = false)
        private String commodity_id;
        @JSONField(serialize = false)
        private String commodity_type;

        /**
         * Parses the stored string with no fallback, so a null or non-numeric commodity_id throws
         * NumberFormatException. Set it through setCommodityId before calling.
         */
        @JSONField(serialize = false)
        public int getCommodityId() {
            return Integer.parseInt(commodity_id);
        }

        @JSONField(serialize = false)
        public void setCommodityId(String commodity_id) {
            this.commodity_id = commodity_id;
        }

        @JSONField(serialize = false)
        public String getCommodityType() {
            return commodity_type;
        }

        @JSONField(serialize = false)
        public void setCommodityType(String commodity_type) {
            this.commodity_type = commodity_type;
        }

        /**
         * True only when pay_type is exactly "reusable", and TextUtils.equals treats a null
         * pay_type as not matching.
         */
        public boolean isPayReusable(){
            return TextUtils.equals("reusable",pay_type);
        }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.end_time_timestamp);
            dest.writeString(this.id);
            dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_bind_physical_product ? (byte) 1 : (byte) 0);
            dest.writeInt(this.period);
            dest.writeInt(this.spu_id);
            dest.writeInt(this.price);
            dest.writeInt(this.original_price);
            dest.writeInt(this.bought_count);
            dest.writeString(this.name);
            dest.writeString(this.discount_text);
            dest.writeString(this.tag);
            dest.writeString(this.pay_type);
            // The two private commodity fields are included here, so a parceled copy keeps them
            // even though JSON output omits them.
            dest.writeString(this.commodity_id);
            dest.writeString(this.commodity_type);
            // Activities go last and are rebuilt with ProductActivity.CREATOR. A null list is
            // written as a marker and read back as null.
            dest.writeTypedList(this.activities);
    }

    public ProductEntity() {
    }

    protected ProductEntity(Parcel in) {
            this.end_time_timestamp = in.readLong();
            this.id = in.readString();
            this.is_paid = in.readByte() != 0;
            this.is_bind_physical_product = in.readByte() != 0;
            this.period = in.readInt();
            this.spu_id = in.readInt();
            this.price = in.readInt();
            this.original_price = in.readInt();
            this.bought_count = in.readInt();
            this.name = in.readString();
            this.discount_text = in.readString();
            this.tag = in.readString();
            this.pay_type = in.readString();
            this.commodity_id = in.readString();
            this.commodity_type = in.readString();
            this.activities = in.createTypedArrayList(ProductActivity.CREATOR);
    }

    public static final Parcelable.Creator<ProductEntity> CREATOR = new Parcelable.Creator<ProductEntity>() {
        @Override
        public ProductEntity createFromParcel(Parcel source) {
            return new ProductEntity(source);
        }

        @Override
        public ProductEntity[] newArray(int size) {
            return new ProductEntity[size];
        }
    };
}
