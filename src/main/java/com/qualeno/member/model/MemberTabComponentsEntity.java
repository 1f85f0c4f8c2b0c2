/*
 * Holds three lists of MemberRightsEntity, one each for rights, features and club rights. The
 * object moves through a Parcel with the lists in declaration order.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MemberTabComponentsEntity implements Parcelable {

    public List<MemberRightsEntity> member_rights;

    public List<MemberRightsEntity> member_features;

    public List<MemberRightsEntity> member_club_rights;


    public MemberTabComponentsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads the lists back in this same order; because all three share one
        // element type, a mismatch would place entries in the wrong list instead of failing. A
        // null list comes back as null.
        dest.writeTypedList(this.member_rights);
        dest.writeTypedList(this.member_features);
        dest.writeTypedList(this.member_club_rights);
    }

    protected MemberTabComponentsEntity(Parcel in) {
        this.member_rights = in.createTypedArrayList(MemberRightsEntity.CREATOR);
        this.member_features = in.createTypedArrayList(MemberRightsEntity.CREATOR);
        this.member_club_rights = in.createTypedArrayList(MemberRightsEntity.CREATOR);
    }

    public static final Creator<MemberTabComponentsEntity> CREATOR = new Creator<MemberTabComponentsEntity>() {
        @Override
        public MemberTabComponentsEntity createFromParcel(Parcel source) {
            return new MemberTabComponentsEntity(source);
        }

        @Override
        public MemberTabComponentsEntity[] newArray(int size) {
            return new MemberTabComponentsEntity[size];
        }
    };
}
