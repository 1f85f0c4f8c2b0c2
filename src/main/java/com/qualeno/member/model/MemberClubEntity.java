/*
 * Pairs a club's info with the member's info so that both travel together as one Parcelable.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberClubEntity implements Parcelable {

    public ClubInfoEntity club_info;
    public MemberInfoEntity vip_info;

    public MemberClubEntity() {
    }

    /**
     * Each part is written as a nested Parcelable along with its class name, so either part may be
     * null and is read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.club_info, flags);
        dest.writeParcelable(this.vip_info, flags);
    }

    protected MemberClubEntity(Parcel in) {
        // Reads club_info before vip_info, matching the write order.
        this.club_info = in.readParcelable(ClubInfoEntity.class.getClassLoader());
        this.vip_info = in.readParcelable(MemberInfoEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MemberClubEntity> CREATOR = new Parcelable.Creator<MemberClubEntity>() {
        @Override
        public MemberClubEntity createFromParcel(Parcel source) {
            return new MemberClubEntity(source);
        }

        @Override
        public MemberClubEntity[] newArray(int size) {
            return new MemberClubEntity[size];
        }
    };
}
