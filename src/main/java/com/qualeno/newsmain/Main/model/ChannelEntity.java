/*
 * Holds a list of channel items plus a count and lets them cross a Parcel. The list is written as
 * a typed list and rebuilt through ChannelItemEntity.CREATOR.
 */
package com.qualeno.newsmain.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChannelEntity implements Parcelable {
    public List<ChannelItemEntity> items;
    public int item_count;

    public ChannelEntity() {
    }



    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written before the count, and the Parcel constructor reads them in that same
        // order.
        dest.writeTypedList(this.items);
        dest.writeInt(this.item_count);
    }

    protected ChannelEntity(Parcel in) {
        // A list written as null comes back as null here.
        this.items = in.createTypedArrayList(ChannelItemEntity.CREATOR);
        this.item_count = in.readInt();
    }

    public static final Parcelable.Creator<ChannelEntity> CREATOR = new Parcelable.Creator<ChannelEntity>() {
        @Override
        public ChannelEntity createFromParcel(Parcel source) {
            return new ChannelEntity(source);
        }

        @Override
        public ChannelEntity[] newArray(int size) {
            return new ChannelEntity[size];
        }
    };
}
