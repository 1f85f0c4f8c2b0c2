/*
 * Holds four strings and carries them across Android components in a Parcel. The CREATOR passes
 * the Parcel to the protected constructor, which reads the strings back in the order writeToParcel
 * wrote them.
 */
package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DistributionCodeInfoEntity implements Parcelable {
    public String avatar;
    public String display_name;
    /**
     * Stored as a String rather than a number, so any parsing or formatting is left to the code
     * that reads it.
     */
    public String max_discount;
    public String username;

    public DistributionCodeInfoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.display_name);
        dest.writeString(this.max_discount);
        dest.writeString(this.username);
    }

    /**
     * Same order as writeToParcel: avatar, display_name, max_discount, username. A mismatch would
     * swap values between fields without any error, because all four are strings.
     */
    protected DistributionCodeInfoEntity(Parcel in) {
        this.avatar = in.readString();
        this.display_name = in.readString();
        this.max_discount = in.readString();
        this.username = in.readString();
    }

    public static final Parcelable.Creator<DistributionCodeInfoEntity> CREATOR = new Parcelable.Creator<DistributionCodeInfoEntity>() {
        public DistributionCodeInfoEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public DistributionCodeInfoEntity[] newArray(int size) {
            return createArray(size);
        }

        public DistributionCodeInfoEntity createEntity(Parcel in) {
            return new DistributionCodeInfoEntity(in);
        }

        public DistributionCodeInfoEntity[] createArray(int size) {
            return new DistributionCodeInfoEntity[size];
        }
    };
}
