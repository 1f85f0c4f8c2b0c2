/*
 * Models an order with an int id, three strings and a nested Extra object, and carries the whole
 * tree through an Android Parcel. The outer writeToParcel writes its own fields and then hands
 * Extra to writeParcelable, so Extra's own write and read order must match as well. Extra also
 * carries a fastjson mapping for one field whose JSON key is a Java keyword.
 */
package com.caldatix.global.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class WXPayEntity implements Parcelable {
    public int id;
    public String orderNo;
    public String channel;
    public String status;
    public Extra extra;

    public static final Creator<WXPayEntity> CREATOR = new WXPayEntityCreator();

    public WXPayEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.orderNo);
        dest.writeString(this.channel);
        dest.writeString(this.status);
        // writeParcelable records Extra's class name before its fields, and writes a null marker
        // if extra is null; readParcelable later turns that marker back into null.
        dest.writeParcelable(this.extra, flags);
    }

    protected WXPayEntity(Parcel in) {
        this.id = in.readInt();
        this.orderNo = in.readString();
        this.channel = in.readString();
        this.status = in.readString();
        // The Extra class loader lets the framework resolve the class name written by
        // writeParcelable.
        this.extra = in.readParcelable(Extra.class.getClassLoader());
    }


    public static class Extra implements Parcelable {
        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * fastjson maps the JSON key "package" onto this field, since package is a reserved word
         * and cannot be a Java field name.
         */
        @JSONField(name = "package")
        public String mPackage;
        public String noncestr;
        public long timestamp;
        public String sign;

        public static final Creator<Extra> CREATOR = new ExtraCreator();

        public Extra() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.appid);
            dest.writeString(this.partnerid);
            dest.writeString(this.prepayid);
            dest.writeString(this.mPackage);
            dest.writeString(this.noncestr);
            // timestamp is a long, so it is written and read with the Long calls; using writeInt
            // here would misalign every field after it.
            dest.writeLong(this.timestamp);
            dest.writeString(this.sign);
        }

        protected Extra(Parcel in) {
            this.appid = in.readString();
            this.partnerid = in.readString();
            this.prepayid = in.readString();
            this.mPackage = in.readString();
            this.noncestr = in.readString();
            this.timestamp = in.readLong();
            this.sign = in.readString();
        }


    }


}
