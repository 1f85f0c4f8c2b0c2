/*
 * Parcelable holder for four strings. writeToParcel writes them, and the Parcel constructor reads
 * them back, in one fixed order: avatar, display_name, max_discount, username.
 */
package com.qualeno.news.distribution.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DistributionCodeInfoEntity implements Parcelable {
    public String avatar;
    public String display_name;
    public String max_discount;
    public String username;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so a field that was never set comes back as null after
        // the round trip.
        dest.writeString(this.avatar);
        dest.writeString(this.display_name);
        dest.writeString(this.max_discount);
        dest.writeString(this.username);
    }

    public DistributionCodeInfoEntity() {
    }

    /**
     * The four reads must follow the write order. Because every field is a String, a mismatch
     * would not fail; it would put values in the wrong fields, such as avatar landing in
     * display_name.
     */
    protected DistributionCodeInfoEntity(Parcel in) {
        this.avatar = in.readString();
        this.display_name = in.readString();
        this.max_discount = in.readString();
        this.username = in.readString();
    }

    public static final Parcelable.Creator<DistributionCodeInfoEntity> CREATOR = new Parcelable.Creator<DistributionCodeInfoEntity>() {
        @Override
        public DistributionCodeInfoEntity createFromParcel(Parcel source) {
            return new DistributionCodeInfoEntity(source);
        }

        @Override
        public DistributionCodeInfoEntity[] newArray(int size) {
            return new DistributionCodeInfoEntity[size];
        }
    };
}
