/*
 * Keeps push-setting switches as a map from key to on/off flag and passes the whole map through a
 * Parcel as one serialized object.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class PushListEntity implements Parcelable {
    public HashMap<String, Boolean> items;

    public PushListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.items);
    }

    protected PushListEntity(Parcel in) {
        // readSerializable returns an Object, so this unchecked cast depends on writeToParcel
        // having written a HashMap. A null map round-trips as null.
        this.items = (HashMap<String, Boolean>) in.readSerializable();
    }

    public static final Parcelable.Creator<PushListEntity> CREATOR = new Parcelable
            .Creator<PushListEntity>() {
        @Override
        public PushListEntity createFromParcel(Parcel source) {
            return new PushListEntity(source);
        }

        @Override
        public PushListEntity[] newArray(int size) {
            return new PushListEntity[size];
        }
    };
}
