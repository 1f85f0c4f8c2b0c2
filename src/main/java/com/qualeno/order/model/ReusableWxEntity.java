/*
 * Holds contract request parameters, turns them into a query string with toUrlParam, and moves
 * them through a Parcel. toUrlParam joins ten fields as key=value pairs separated by & and appends
 * a fixed return_app=3 pair. writeToParcel and the Parcel constructor keep the same field order,
 * in which request_serial is the only long among the strings.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReusableWxEntity implements Parcelable {
    public String app_id;
    public String mch_id;
    public String plan_id;
    public String contract_code;
    public long request_serial;
    public String contract_display_account;
    public String notify_url;
    public String version;
    public String sign;
    public String timestamp;

    /**
     * Values are concatenated as they are, with no URL encoding. A null field appears as the text
     * null; for example, a null plan_id yields plan_id=null. The key for app_id is written as
     * appid, without the underscore, and a request_serial of 42 becomes request_serial=42.
     */
    public String toUrlParam() {
        return "appid=" + app_id +
                "&mch_id=" + mch_id +
                "&plan_id=" + plan_id +
                "&contract_code=" + contract_code +
                "&request_serial=" + request_serial +
                "&contract_display_account=" + contract_display_account +
                "&notify_url=" + notify_url +
                "&version=" + version +
                "&sign=" + sign +
                "&timestamp=" + timestamp +
                "&return_app=3";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.app_id);
        dest.writeString(this.mch_id);
        dest.writeString(this.plan_id);
        dest.writeString(this.contract_code);
        // This long sits between contract_code and contract_display_account. The reader must call
        // readLong at the same position, or every later string would be read from the wrong bytes.
        dest.writeLong(this.request_serial);
        dest.writeString(this.contract_display_account);
        dest.writeString(this.notify_url);
        dest.writeString(this.version);
        dest.writeString(this.sign);
        dest.writeString(this.timestamp);
    }

    public ReusableWxEntity() {
    }

    protected ReusableWxEntity(Parcel in) {
        this.app_id = in.readString();
        this.mch_id = in.readString();
        this.plan_id = in.readString();
        this.contract_code = in.readString();
        this.request_serial = in.readLong();
        this.contract_display_account = in.readString();
        this.notify_url = in.readString();
        this.version = in.readString();
        this.sign = in.readString();
        this.timestamp = in.readString();
    }

    public static final Parcelable.Creator<ReusableWxEntity> CREATOR = new Parcelable.Creator<ReusableWxEntity>() {
        public ReusableWxEntity parseReusableWxEntity(Parcel source) {return new ReusableWxEntity(source);}

        public ReusableWxEntity[] newReusableWxEntityArray(int size) {return new ReusableWxEntity[size];}

        @Override
        public ReusableWxEntity createFromParcel(Parcel source) {
            return parseReusableWxEntity(source);
        }
        @Override
        public ReusableWxEntity[] newArray(int size) {
            return newReusableWxEntityArray(size);
        }
    };
}
