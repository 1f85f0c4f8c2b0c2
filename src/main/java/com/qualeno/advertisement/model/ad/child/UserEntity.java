/*
 * Carries a user's id, name, screen name and an external flag through a Parcel. The three strings
 * go first, then the flag, and reading follows the same order.
 */
package com.qualeno.advertisement.model.ad.child;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEntity implements Parcelable {
    public String id;
    public String name;
    public String screenName;
    public boolean isexternal;

    public static final Creator<UserEntity> CREATOR = new UserEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.screenName);
        // Parcel has no boolean writer here, so the flag is stored as one byte: true becomes 1 and
        // false becomes 0. The constructor treats any nonzero byte as true.
        dest.writeByte(this.isexternal ? (byte) 1 : (byte) 0);
    }

    public UserEntity() {
    }

    protected UserEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.screenName = in.readString();
        this.isexternal = in.readByte() != 0;
    }

}
