/*
 * Wraps one MsgCountEntity together with a total_count and parcels both. The inner counters are
 * nested through writeParcelable, so MsgCountEntity's own CREATOR rebuilds them when this object
 * is read back.
 */
package com.qualeno.global.message;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgCountListEntity implements Parcelable {

    public MsgCountEntity items;
    public int total_count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the data, and a null items is written as
        // null and read back as null.
        dest.writeParcelable(this.items, flags);
        dest.writeInt(this.total_count);
    }

    public MsgCountListEntity() {
    }

    protected MsgCountListEntity(Parcel in) {
        // MsgCountEntity's class loader is passed so the class name stored by writeParcelable can
        // be resolved during unparcelling.
        this.items = in.readParcelable(MsgCountEntity.class.getClassLoader());
        this.total_count = in.readInt();
    }

    public static final Parcelable.Creator<MsgCountListEntity> CREATOR = new Creator<MsgCountListEntity>() {
        @Override
        public MsgCountListEntity createFromParcel(Parcel source) {
            return new MsgCountListEntity(source);
        }

        @Override
        public MsgCountListEntity[] newArray(int size) {
            return new MsgCountListEntity[size];
        }
    };
}
