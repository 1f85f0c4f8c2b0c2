/*
 * Top-level parcelable list of member components with an overall description. The description is
 * written before the list and read back in the same order, and each element is rebuilt through
 * MemberComponentEntity.CREATOR.
 */
package com.qualeno.member.model.center;

import android.os.Parcelable;

import java.util.List;

public class MemberComponentListEntity implements Parcelable {

    public String description;

    public List<MemberComponentEntity> items;

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.description);
        // writeTypedList stores a null list as a null marker, and createTypedArrayList then
        // returns null rather than an empty list.
        dest.writeTypedList(this.items);
    }

    public MemberComponentListEntity() {
    }

    protected MemberComponentListEntity(android.os.Parcel in) {
        this.description = in.readString();
        this.items = in.createTypedArrayList(MemberComponentEntity.CREATOR);
    }

    public static final Creator<MemberComponentListEntity> CREATOR = new Creator<MemberComponentListEntity>() {
        @Override
        public MemberComponentListEntity createFromParcel(android.os.Parcel source) {
            return new MemberComponentListEntity(source);
        }

        @Override
        public MemberComponentListEntity[] newArray(int size) {
            return new MemberComponentListEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
