/*
 * Holds a key and a name and passes them through a Parcel as two strings. CREATOR rebuilds
 * instances with the protected constructor, which must read the strings in the same order
 * writeToParcel writes them.
 */
package com.qualeno.newsdetail.Sub.model.live;

import android.os.Parcel;
import android.os.Parcelable;

public class SymbolEntity implements Parcelable {

    public String key;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.name);
    }

    public SymbolEntity() {
    }

    protected SymbolEntity(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
    }

    /**
     * newArray lets the framework allocate arrays of this type when reading typed arrays back from
     * a Parcel.
     */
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
}
