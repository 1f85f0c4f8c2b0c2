/*
 * Carries one channel block of the premium tab: type, title, id, paging cursor, detail link, total
 * count and an item payload of any Parcelable type. writeToParcel and the Parcel constructor must
 * keep the same field order (five strings, an int, then the payload), or every later field is read
 * from the wrong place.
 */
package com.qualeno.premium.sub.model.paytab;

import android.os.Parcel;
import android.os.Parcelable;

public class PremiumNewChannelEntity implements Parcelable{
    public String channel_type;
    public String title;
    public String id;
    public String cursor;
    public String detail_uri;
    public int total_count;
    public Parcelable items;

    public PremiumNewChannelEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channel_type);
        dest.writeString(this.title);
        dest.writeString(this.id);
        dest.writeString(this.cursor);
        dest.writeString(this.detail_uri);
        dest.writeInt(this.total_count);
        // writeParcelable stores the payload's class name with it, which is how the reader can
        // rebuild it without this class knowing its concrete type.
        dest.writeParcelable(this.items, flags);
    }

    protected PremiumNewChannelEntity(Parcel in) {
        this.channel_type = in.readString();
        this.title = in.readString();
        this.id = in.readString();
        this.cursor = in.readString();
        this.detail_uri = in.readString();
        this.total_count = in.readInt();
        this.items = in.readParcelable(Parcelable.class.getClassLoader());
    }

    public static final Parcelable.Creator<PremiumNewChannelEntity> CREATOR = new Parcelable.Creator<PremiumNewChannelEntity>() {
        @Override
        public PremiumNewChannelEntity createFromParcel(Parcel source) {
            return new PremiumNewChannelEntity(source);
        }

        @Override
        public PremiumNewChannelEntity[] newArray(int size) {
            return new PremiumNewChannelEntity[size];
        }
    };
}
