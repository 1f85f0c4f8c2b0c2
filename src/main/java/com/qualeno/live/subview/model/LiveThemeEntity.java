/*
 * Pairs a LiveEntity with a resource type string, so the pair can travel in a Parcel and be
 * identified in adapters through the wrapped entity's id. The nested entity is written and read
 * first, then the type string.
 */
package com.qualeno.live.subview.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class LiveThemeEntity implements Parcelable, UniqueItem {
    public LiveEntity resource;
    public String resource_type;

    @Override
    public String getUniqueId() {
        // Requires resource to be non-null, because the id is read straight from it.
        return resource.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested LiveEntity is read back with its own class loader, which lets its CREATOR be
        // found.
        dest.writeParcelable(this.resource, flags);
        dest.writeString(this.resource_type);
    }

    public LiveThemeEntity() {
    }

    protected LiveThemeEntity(Parcel in) {
        this.resource = in.readParcelable(LiveEntity.class.getClassLoader());
        this.resource_type = in.readString();
    }

    public static final Creator<LiveThemeEntity> CREATOR = new Creator<LiveThemeEntity>() {
        @Override
        public LiveThemeEntity createFromParcel(Parcel source) {
            return new LiveThemeEntity(source);
        }

        @Override
        public LiveThemeEntity[] newArray(int size) {
            return new LiveThemeEntity[size];
        }
    };
}
