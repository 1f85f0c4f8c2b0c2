package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.premium.sub.model.paytab.child.TabEntity;

import java.util.List;

/**
 * Wraps the list of horizontal TabEntity entries in a Parcel-carried object. Its unique id is the
 * class simple name, so every instance compares as the same item. A null hori_entry list is
 * written as a null marker and restored as null.
 */
public class PremiumHorizonEntity implements Parcelable, UniqueItem {

    @Override
    public String getUniqueId() {
        return this.getClass().getSimpleName();
    }

    public List<TabEntity> hori_entry;

    public PremiumHorizonEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.hori_entry);
    }

    protected PremiumHorizonEntity(Parcel in) {
        // Each element is rebuilt through TabEntity.CREATOR, which has to match how TabEntity
        // writes itself.
        this.hori_entry = in.createTypedArrayList(TabEntity.CREATOR);
    }

    public static final Creator<PremiumHorizonEntity> CREATOR = new Creator<PremiumHorizonEntity>() {
        @Override
        public PremiumHorizonEntity createFromParcel(Parcel source) {
            return new PremiumHorizonEntity(source);
        }

        @Override
        public PremiumHorizonEntity[] newArray(int size) {
            return new PremiumHorizonEntity[size];
        }
    };
}
