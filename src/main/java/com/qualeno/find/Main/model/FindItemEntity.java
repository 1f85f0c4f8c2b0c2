/*
 * Wraps an arbitrary Parcelable payload together with a title so both can be listed and passed
 * through a Parcel. The title doubles as the parent key, and the unique id is taken from the
 * payload when the payload supports one.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class FindItemEntity implements Parcelable,UniqueItem {
    public Parcelable info;
    public String title;

    /**
     * Derived from title, so items that share a title share a parent hash. Title must be non-null,
     * or this throws NullPointerException.
     */
    public int getParentHashCode() {
        return title.hashCode();
    }

    public String getParentTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, flags);
        dest.writeString(this.title);
    }

    public FindItemEntity() {
    }

    @Override
    public String getUniqueId() {
        // Delegates only when the payload is itself a UniqueItem. Any other payload, or a null
        // one, yields null.
        if(info instanceof UniqueItem){
           return ((UniqueItem)info).getUniqueId();
        }
        return null;
    }

    protected FindItemEntity(Parcel in) {
        // info is written first, so it has to be read before title
        this.info = in.readParcelable(FindItemEntity.class.getClassLoader());
        this.title = in.readString();
    }

    public static final Creator<FindItemEntity> CREATOR = new Creator<FindItemEntity>() {
        @Override
        public FindItemEntity createFromParcel(Parcel source) {
            return new FindItemEntity(source);
        }

        @Override
        public FindItemEntity[] newArray(int size) {
            return new FindItemEntity[size];
        }
    };
}
