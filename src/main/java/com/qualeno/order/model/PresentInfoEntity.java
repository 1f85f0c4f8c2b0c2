/*
 * Carries two int counts and a long value across a Parcel. writeToParcel and the protected
 * constructor both use the order int, int, long, and CREATOR rebuilds instances and arrays from
 * that layout.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PresentInfoEntity implements Parcelable {
    public int total_quantity;
    public int receive_quantity;
    public long expired_at;

    public PresentInfoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total_quantity);
        dest.writeInt(this.receive_quantity);
        dest.writeLong(this.expired_at);
    }

    protected PresentInfoEntity(Parcel in) {
        // Reads must mirror writeToParcel exactly, because both counts are ints: swapping them
        // would exchange total_quantity and receive_quantity without any error.
        this.total_quantity = in.readInt();
        this.receive_quantity = in.readInt();
        this.expired_at = in.readLong();
    }

    public static final Parcelable.Creator<PresentInfoEntity> CREATOR = new Parcelable.Creator<PresentInfoEntity>() {
        public PresentInfoEntity parsePresentInfoEntity(Parcel source) {return new PresentInfoEntity(source);}

        public PresentInfoEntity[] newPresentInfoEntityArray(int size) {return new PresentInfoEntity[size];}

        @Override
        public PresentInfoEntity createFromParcel(Parcel source) {
            return parsePresentInfoEntity(source);
        }
        @Override
        public PresentInfoEntity[] newArray(int size) {
            // newArray only allocates the array, and every slot stays null until the framework
            // fills it.
            return newPresentInfoEntityArray(size);
        }
    };
}
