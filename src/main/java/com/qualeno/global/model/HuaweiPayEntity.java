/*
 * Holds the fields of one payment request (product name and description, request id, amount,
 * callback URL, signature, application, merchant and product numbers) plus an int sdk_channel. The
 * fields are public and unchecked. They are parcelled in declaration order, with amount kept as a
 * String so it passes through without being parsed.
 */
package com.qualeno.global.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HuaweiPayEntity implements Parcelable {

    public String product_name;
    public String product_desc;
    public String request_id;
    public String amount;
    public int sdk_channel;
    public String callback_url;
    public String sign;
    public String application_id;
    public String merchantId;
    public String product_no;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.product_name);
        dest.writeString(this.product_desc);
        dest.writeString(this.request_id);
        dest.writeString(this.amount);
        // sdk_channel is the only int, written fifth; the reader must call readInt at exactly this
        // position.
        dest.writeInt(this.sdk_channel);
        dest.writeString(this.callback_url);
        dest.writeString(this.sign);
        dest.writeString(this.application_id);
        dest.writeString(this.merchantId);
        dest.writeString(this.product_no);
    }

    public HuaweiPayEntity() {
    }

    /**
     * Reads back the nine strings and one int in the writer's order; any field written as null
     * returns as null.
     */
    protected HuaweiPayEntity(Parcel in) {
        this.product_name = in.readString();
        this.product_desc = in.readString();
        this.request_id = in.readString();
        this.amount = in.readString();
        this.sdk_channel = in.readInt();
        this.callback_url = in.readString();
        this.sign = in.readString();
        this.application_id = in.readString();
        this.merchantId = in.readString();
        this.product_no = in.readString();
    }

    public static final Parcelable.Creator<HuaweiPayEntity> CREATOR = new Creator<HuaweiPayEntity>() {
        @Override
        public HuaweiPayEntity createFromParcel(Parcel source) {
            return new HuaweiPayEntity(source);
        }

        @Override
        public HuaweiPayEntity[] newArray(int size) {
            return new HuaweiPayEntity[size];
        }
    };
}
