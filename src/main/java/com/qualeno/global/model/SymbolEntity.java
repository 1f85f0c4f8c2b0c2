/*
 * Holds a symbol's key, name, change rate and a one-way load flag, and can be parcelled. Only key
 * and name travel through a Parcel, so a restored copy has changeRate 0.0 and the flag false.
 * Lists identify an entry by its name, but equals compares only the flag and the change rate. So
 * two entries with different names but the same rate and flag count as equal.
 */
package com.qualeno.global.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

public class SymbolEntity implements Parcelable, UniqueItem, ValueEquatable {

    public String key;
    public String name;
    public double changeRate;

    private boolean loadSymbolSuccess;

    public boolean isLoadSymbolSuccess() {
        return loadSymbolSuccess;
    }

    /**
     * One-way: the flag can be set here but nothing in this class clears it again.
     */
    public void setLoadSymbolSuccess() {
        loadSymbolSuccess = true;
    }

    public SymbolEntity() {
    }

    protected SymbolEntity(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
    }

    @Override
    public String getUniqueId() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.name);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SymbolEntity> CREATOR = new Creator<SymbolEntity>() {
        @Override
        public SymbolEntity createFromParcel(Parcel in) {
            return new SymbolEntity(in);
        }

        @Override
        public SymbolEntity[] newArray(int size) {
            return new SymbolEntity[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (o instanceof SymbolEntity) {
            if (loadSymbolSuccess != ((SymbolEntity) o).loadSymbolSuccess) {
                return false;
            }
            if (changeRate != ((SymbolEntity) o).changeRate) {
                return false;
            }
            return true;
        }
        return false;
    }
}
