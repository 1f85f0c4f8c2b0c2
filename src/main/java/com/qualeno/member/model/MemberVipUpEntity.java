/*
 * Holds a discount text, a description uri, a button text and an OrderProductEntity from the order
 * module. The three strings and the nested product move through a Parcel in this order.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.order.model.OrderProductEntity;

public class MemberVipUpEntity implements Parcelable {
    //标题信息
    public String discount_text;
    public String description_uri;
    //按钮信息
    public String button_text;

    public OrderProductEntity orderProductEntity;

    public MemberVipUpEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.discount_text);
        dest.writeString(this.description_uri);
        dest.writeString(this.button_text);
        // The nested product is written as a Parcelable; a null product writes a null marker and
        // reads back as null.
        dest.writeParcelable(this.orderProductEntity, flags);
    }

    protected MemberVipUpEntity(Parcel in) {
        this.discount_text = in.readString();
        this.description_uri = in.readString();
        this.button_text = in.readString();
        // Uses OrderProductEntity's class loader because that class belongs to another package and
        // its CREATOR must be found by name.
        this.orderProductEntity = in.readParcelable(OrderProductEntity.class.getClassLoader());
    }

    public static final Creator<MemberVipUpEntity> CREATOR = new Creator<MemberVipUpEntity>() {
        @Override
        public MemberVipUpEntity createFromParcel(Parcel source) {
            return new MemberVipUpEntity(source);
        }

        @Override
        public MemberVipUpEntity[] newArray(int size) {
            return new MemberVipUpEntity[size];
        }
    };
}
