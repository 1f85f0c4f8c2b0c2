/*
 * Holds the details of a topic order being confirmed: its text, image, status, renewal flag, end
 * time and uri. These are written to a Parcel as strings plus one byte and one long.
 */
package com.qualeno.order.model.confirmorder;

import android.os.Parcel;
import android.os.Parcelable;

public class PremiumTopicOrderEntity implements Parcelable {
    public String id;
    public String description;
    public String title;
    public String imageUrl;
    public String status;
    public boolean isRenewal;
    /**
     * A plain long that defaults to 0 when unset; it is written with writeLong and read back
     * unchanged.
     */
    public long endTime;
    public String uri;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads the fields in this same order. Adding a field in only one
        // place shifts every later read.
        dest.writeString(this.id);
        dest.writeString(this.description);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
        dest.writeString(this.status);
        dest.writeByte(this.isRenewal ? (byte) 1 : (byte) 0);
        dest.writeLong(this.endTime);
        dest.writeString(this.uri);
    }

    public PremiumTopicOrderEntity() {
    }

    protected PremiumTopicOrderEntity(Parcel in) {
        this.id = in.readString();
        this.description = in.readString();
        this.title = in.readString();
        this.imageUrl = in.readString();
        this.status = in.readString();
        this.isRenewal = in.readByte() != 0;
        this.endTime = in.readLong();
        this.uri = in.readString();
    }

    public static final Creator<PremiumTopicOrderEntity> CREATOR = new Creator<PremiumTopicOrderEntity>() {
        public PremiumTopicOrderEntity createFromParcel(Parcel source) {
            return new PremiumTopicOrderEntity(source);
        }

        public PremiumTopicOrderEntity[] newArray(int size) {
            return new PremiumTopicOrderEntity[size];
        }
    };
}
