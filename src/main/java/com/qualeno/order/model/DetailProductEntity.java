/*
 * Describes one product of an order detail: title, price, period, images, links, quantity,
 * commodity and spec data, ticket fields, and two private values behind accessors. The predicates
 * compare type, status or commodity_type with fixed strings through TextUtils.equals, which treats
 * two nulls as equal and null against a string as unequal. writeToParcel and the Parcel
 * constructor handle twenty fields in one fixed order, ending with isPhysical.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DetailProductEntity implements Parcelable {

    /**
     * Set only through setIsPhysical, and written to the Parcel as the last byte.
     */
    private boolean isPhysical;

    public String id;
    public String title;
    public long price;
    public int period;
    public String image_uri;
    public String vertical_image_uri;
    public String uri;
    public long expire_time;
    public int buy_num;
    public String commodity_id;
    public String commodity_type;
    public String spec_title;
    public String subtitle;
    /**
     * Reached through getActivityType and setActivityType, and parceled right after subtitle.
     */
    private String activityType;


    /**
     * ticket 相关
     */
    public String receive_ticket_url;
    public String status;
    public String type;
    public String start_time;
    public String place;

    /**
     * Reads type, not commodity_type; the comparison is case-sensitive, so "ticket" does not
     * match.
     */
    public boolean isTicket() {
        return TextUtils.equals(type, "TICKET");
    }

    /**
     * The three status checks compare status with different strings, so at most one is true; a
     * null or other status makes all three false.
     */
    public boolean isTicketReceived() {
        return TextUtils.equals(status, "RECEIVED");
    }

    public boolean isTicketReceivable() {
        return TextUtils.equals(status, "UNRECEIVED");
    }

    public boolean isTicketSigned() {
        return TextUtils.equals(status, "SIGNED_IN");
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setIsPhysical(boolean isPhysical) {
        this.isPhysical = isPhysical;
    }

    public boolean isPhysical() {
        return isPhysical;
    }


    /**
     * Matches lower-case commodity_type only, so "Topic" or "VIP" would fail these checks.
     */
    public boolean isOrderTopic() {
        return TextUtils.equals("topic", commodity_type);
    }

    public boolean isOrderVip() {
        return TextUtils.equals("vip", commodity_type);
    }
    public boolean isTheme() {
        return TextUtils.equals("theme", commodity_type);
    }


    public DetailProductEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeLong(this.price);
        dest.writeInt(this.period);
        dest.writeString(this.image_uri);
        dest.writeString(this.vertical_image_uri);
        dest.writeString(this.uri);
        dest.writeLong(this.expire_time);
        dest.writeInt(this.buy_num);
        dest.writeString(this.commodity_id);
        dest.writeString(this.commodity_type);
        dest.writeString(this.spec_title);
        dest.writeString(this.subtitle);
        dest.writeString(this.activityType);
        dest.writeString(this.receive_ticket_url);
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeString(this.start_time);
        dest.writeString(this.place);
        // The flag goes last; any new field must be written and read at the same position on both
        // sides, or every later read shifts.
        dest.writeByte(this.isPhysical ? (byte) 1 : (byte) 0);
    }

    protected DetailProductEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.price = in.readLong();
        this.period = in.readInt();
        this.image_uri = in.readString();
        this.vertical_image_uri = in.readString();
        this.uri = in.readString();
        this.expire_time = in.readLong();
        this.buy_num = in.readInt();
        this.commodity_id = in.readString();
        this.commodity_type = in.readString();
        this.spec_title = in.readString();
        this.subtitle = in.readString();
        this.activityType = in.readString();
        this.receive_ticket_url = in.readString();
        this.status = in.readString();
        this.type = in.readString();
        this.start_time = in.readString();
        this.place = in.readString();
        // Any nonzero byte reads back as true.
        this.isPhysical = in.readByte() != 0;
    }

    public static final Creator<DetailProductEntity> CREATOR = new Creator<DetailProductEntity>() {
        @Override
        public DetailProductEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public DetailProductEntity[] newArray(int size) {
            return newTypedArray(size);
        }

        public DetailProductEntity createEntity(Parcel in) {
            return new DetailProductEntity(in);
        }

        public DetailProductEntity[] newTypedArray(int size) {
            return new DetailProductEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
