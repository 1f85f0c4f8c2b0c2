/*
 * Holds a market symbol's key and name, its change rate, and a loaded flag that can only be
 * switched on. Only key and name cross a Parcel, so a rebuilt copy has changeRate 0 and the flag
 * false. getUniqueId uses name as the identity, while equals compares only the flag and the rate.
 */
package com.qualeno.live.subview.model.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.Selectable;
import com.qualeno.baseui.adapter.UniqueItem;

public class SymbolEntity implements Parcelable, UniqueItem, Selectable {
    public String key;
    public String name;
    public double changeRate;
    private boolean loadSymbolSuccess;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only key and name, so changeRate and loadSymbolSuccess are lost in a Parcel round
     * trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.name);
    }

    public SymbolEntity() {
    }

    public boolean isLoadSymbolSuccess() {
        return loadSymbolSuccess;
    }

    /**
     * The flag can only be set to true; no method in this class resets it.
     */
    public void setLoadSymbolSuccess() {
        this.loadSymbolSuccess = true;
    }

    protected SymbolEntity(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<SymbolEntity> CREATOR = new Parcelable.Creator<SymbolEntity>() {
        @Override
        public SymbolEntity createFromParcel(Parcel source) {
            return new SymbolEntity(source);
        }

        @Override
        public SymbolEntity[] newArray(int size) {
            return new SymbolEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        return name;
    }

    /**
     * Returns false for null and for any non-SymbolEntity. Key and name are ignored, so two
     * entities with different names that are both loaded and both at rate 0.5 compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SymbolEntity)) {
            return false;
        }
        return this.loadSymbolSuccess == ((SymbolEntity) obj).loadSymbolSuccess && this.changeRate == ((SymbolEntity) obj).changeRate;
    }
}
