package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

import java.util.List;

/**
 * Carries a list of LifeRealEntity items in a Parcel. Its unique id is the class simple name, so
 * all instances report the same id. A null physicals list is written as a null marker and comes
 * back as null, not as an empty list.
 */
public class LifeRealChannelListEntity implements Parcelable, UniqueItem {

    public LifeRealChannelListEntity() {
    }


    public List<LifeRealEntity> physicals;

    @Override
    public String getUniqueId() {
        return getClass().getSimpleName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.physicals);
    }

    protected LifeRealChannelListEntity(Parcel in) {
        // The typed-list read relies on LifeRealEntity.CREATOR and reverses writeTypedList above
        // element by element.
        this.physicals = in.createTypedArrayList(LifeRealEntity.CREATOR);
    }

    public static final Parcelable.Creator<LifeRealChannelListEntity> CREATOR = new Parcelable.Creator<LifeRealChannelListEntity>() {
        @Override
        public LifeRealChannelListEntity createFromParcel(Parcel source) {
            return new LifeRealChannelListEntity(source);
        }

        @Override
        public LifeRealChannelListEntity[] newArray(int size) {
            return new LifeRealChannelListEntity[size];
        }
    };
}
