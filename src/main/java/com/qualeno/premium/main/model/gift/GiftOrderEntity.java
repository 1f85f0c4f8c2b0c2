/*
 * Carries one gift order's texts, quantities, expiry time, status and links, and moves them
 * through a Parcel. isShowReBuy uses the quantities and the expiry to decide whether the order is
 * still open. The Parcel constructor reads the fields in the same order that writeToParcel writes
 * them.
 */
package com.qualeno.premium.main.model.gift;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftOrderEntity implements Parcelable {
    public int id;
    public String title;
    public String sub_title;
    public String image_uri;
    public String order_no;
    public int total_quantity;
    public int receive_quantity;
    public String commodity_id;
    public String commodity_type;
    public String command;
    /**
     * Compared against the current time in whole seconds, so it holds epoch seconds, not
     * milliseconds.
     */
    public long expired_at;
    public String status;
    public String share_url;
    public String uri;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True only while the order has not expired and fewer were received than bought. For example,
     * expired_at 2000, now 1999500 ms (1999 s after integer division), total 5 and received 3
     * gives true; received 5, or a now of 2000 s, gives false.
     */
    public boolean isShowReBuy() {
        return expired_at > System.currentTimeMillis() / 1000 && total_quantity > receive_quantity;
    }

    public GiftOrderEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeString(this.image_uri);
        dest.writeString(this.order_no);
        dest.writeInt(this.total_quantity);
        dest.writeInt(this.receive_quantity);
        dest.writeString(this.commodity_id);
        dest.writeString(this.commodity_type);
        dest.writeString(this.command);
        dest.writeLong(this.expired_at);
        dest.writeString(this.status);
        dest.writeString(this.share_url);
        dest.writeString(this.uri);
    }

    protected GiftOrderEntity(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.sub_title = in.readString();
        this.image_uri = in.readString();
        this.order_no = in.readString();
        this.total_quantity = in.readInt();
        this.receive_quantity = in.readInt();
        this.commodity_id = in.readString();
        this.commodity_type = in.readString();
        this.command = in.readString();
        // The long expiry must be read with readLong to match writeLong, and any change to the
        // write order needs the same change here.
        this.expired_at = in.readLong();
        this.status = in.readString();
        this.share_url = in.readString();
        this.uri = in.readString();
    }

    public static final Creator<GiftOrderEntity> CREATOR = new Creator<GiftOrderEntity>() {
        @Override
        public GiftOrderEntity createFromParcel(Parcel source) {
            return new GiftOrderEntity(source);
        }

        @Override
        public GiftOrderEntity[] newArray(int size) {
            return new GiftOrderEntity[size];
        }
    };
}
