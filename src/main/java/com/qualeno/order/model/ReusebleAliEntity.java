/*
 * Wraps one redirect_url string so it can travel inside a Parcel, for instance as the alipayapp
 * child of ReusableContactEntity. writeToParcel writes the single string and the Parcel
 * constructor reads it back.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReusebleAliEntity implements Parcelable {
    public String redirect_url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.redirect_url);
    }

    public ReusebleAliEntity() {
    }

    protected ReusebleAliEntity(Parcel in) {
        this.redirect_url = in.readString();
    }

    /**
     * This field must stay public static final and keep the name CREATOR, because a parent's
     * readParcelable looks it up through the class loader.
     */
    public static final Parcelable.Creator<ReusebleAliEntity> CREATOR = new Parcelable.Creator<ReusebleAliEntity>() {
        public ReusebleAliEntity parseReusebleAliEntity(Parcel source) {return new ReusebleAliEntity(source);}

        public ReusebleAliEntity[] newReusebleAliEntityArray(int size) {return new ReusebleAliEntity[size];}

        @Override
        public ReusebleAliEntity createFromParcel(Parcel source) {
            return parseReusebleAliEntity(source);
        }
        @Override
        public ReusebleAliEntity[] newArray(int size) {
            return newReusebleAliEntityArray(size);
        }
    };
}
