/*
 * Wraps a list of string ids so it can pass through an Android Parcel. The list is written with
 * writeStringList and rebuilt through CREATOR as a new ArrayList.
 */
package com.qualeno.live.subview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 直播关注实体类
 */

public class LiveFavoriteListEntity implements Parcelable {
    public List<String> ids;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.ids);
    }

    public LiveFavoriteListEntity() {
    }

    protected LiveFavoriteListEntity(Parcel in) {
        // createStringArrayList pairs with the writeStringList call above and builds a fresh list
        // from the written strings; a list written as null reads back as null.
        this.ids = in.createStringArrayList();
    }

    public static final Parcelable.Creator<LiveFavoriteListEntity> CREATOR = new Parcelable.Creator<LiveFavoriteListEntity>() {
        @Override
        public LiveFavoriteListEntity createFromParcel(Parcel source) {
            return new LiveFavoriteListEntity(source);
        }

        @Override
        public LiveFavoriteListEntity[] newArray(int size) {
            return new LiveFavoriteListEntity[size];
        }
    };
}
