/*
 * Carries the id list returned by a favorites request and moves it through a Parcel as a string
 * list. The parcel constructor reads exactly what writeToParcel writes, so the two must change
 * together.
 */
package com.qualeno.account.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FavoriteListEntity implements Parcelable {
    public List<String> ids;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.ids);
    }

    public FavoriteListEntity() {
    }

    protected FavoriteListEntity(Parcel in) {
        // A null list written by writeToParcel comes back as null.
        this.ids = in.createStringArrayList();
    }

    public static final Creator<FavoriteListEntity> CREATOR = new Creator<FavoriteListEntity>() {
        @Override
        public FavoriteListEntity createFromParcel(Parcel source) {
            return new FavoriteListEntity(source);
        }

        @Override
        public FavoriteListEntity[] newArray(int size) {
            return new FavoriteListEntity[size];
        }
    };
}
