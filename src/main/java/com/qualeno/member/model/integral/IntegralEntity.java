/*
 * Holds one item of the points catalogue (product, coupon, image, cost in score, name, type, jump
 * link and stock) as a Parcelable that list adapters key by product_id. writeToParcel flattens an
 * instance and the Parcel constructor rebuilds it through CREATOR.
 */
package com.qualeno.member.model.integral;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

/**
 * 积分实体类
 */
public class IntegralEntity implements Parcelable, UniqueItem {
    public String product_id;
    public String product_type;
    public String coupon_no;
    public String img_uri;
    public int score;
    public String name;
    public String commodity_type;
    public String jump_uri;
    public int inventory;

    @Override
    public String getUniqueId() {
        return product_id;
    }

    public IntegralEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format: product_type goes before product_id, and the Parcel
        // constructor reads in exactly this sequence, so an added field must take the same
        // position in both.
        dest.writeString(this.product_type);
        dest.writeString(this.product_id);
        dest.writeString(this.coupon_no);
        dest.writeString(this.img_uri);
        dest.writeInt(this.score);
        dest.writeString(this.name);
        dest.writeString(this.commodity_type);
        dest.writeString(this.jump_uri);
        dest.writeInt(this.inventory);
    }

    protected IntegralEntity(Parcel in) {
        this.product_type = in.readString();
        this.product_id = in.readString();
        this.coupon_no = in.readString();
        this.img_uri = in.readString();
        this.score = in.readInt();
        this.name = in.readString();
        this.commodity_type = in.readString();
        this.jump_uri = in.readString();
        this.inventory = in.readInt();
    }

    public static final Creator<IntegralEntity> CREATOR = new Creator<IntegralEntity>() {
        @Override
        public IntegralEntity createFromParcel(Parcel source) {
            return new IntegralEntity(source);
        }

        @Override
        public IntegralEntity[] newArray(int size) {
            return new IntegralEntity[size];
        }
    };
}
