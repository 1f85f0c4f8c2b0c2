/*
 * Wraps a list of club groups, together with a member info and a club info, as a single group
 * entry of type MEMBER_HEADER_CLUB. It supplies an empty title and an empty id, so every instance
 * reports the same id "".
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

import java.util.List;

public class MemberClubGroupListEntity implements BaseGroupEntity {

    public List<MemberClubGroupEntity> items;
    public MemberInfoEntity infoEntity;
    public ClubInfoEntity club_info;

    @Override
    public ResourceType getResourceType() {
        return ResourceType.MEMBER_HEADER_CLUB;
    }

    @Override
    public String getResourceTitle() {
        return "";
    }

    /**
     * Returns an empty string rather than null, so comparing ids gives "" for every instance and
     * never dereferences null.
     */
    @Override
    public String getUniqueId() {
        return "";
    }

    public MemberClubGroupListEntity() {
    }

    /**
     * Writes items, then infoEntity, then club_info. The items go as a typed list of
     * MemberClubGroupEntity, each carrying its own club, member and article data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        dest.writeParcelable(this.infoEntity, flags);
        dest.writeParcelable(this.club_info, flags);
    }

    protected MemberClubGroupListEntity(Parcel in) {
        this.items = in.createTypedArrayList(MemberClubGroupEntity.CREATOR);
        this.infoEntity = in.readParcelable(MemberInfoEntity.class.getClassLoader());
        this.club_info = in.readParcelable(ClubInfoEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MemberClubGroupListEntity> CREATOR = new Parcelable.Creator<MemberClubGroupListEntity>() {
        @Override
        public MemberClubGroupListEntity createFromParcel(Parcel source) {
            return new MemberClubGroupListEntity(source);
        }

        @Override
        public MemberClubGroupListEntity[] newArray(int size) {
            return new MemberClubGroupListEntity[size];
        }
    };
}
