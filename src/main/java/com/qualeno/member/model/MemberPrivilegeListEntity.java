/*
 * A titled list of MemberPrivilegeEntity items, always reported as a MEMBER_RIGHTS_PRIVILEGE
 * group. The items are parcelled through MemberPrivilegeEntity.CREATOR, followed by the title and
 * type strings.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

import java.util.List;

public class MemberPrivilegeListEntity implements Parcelable, BaseGroupEntity {
    public List<MemberPrivilegeEntity> items;
    public String resource_title;
    public String resource_type;

    @Override
    public String getUniqueId() {
        // The id is the current clock time in milliseconds turned into a string. It is not stored
        // on the object, so calls made at different moments return different ids for the same
        // instance.
        return System.currentTimeMillis() + "";
    }

    @Override
    public ResourceType getResourceType() {
        // The resource_type string does not affect this result. It is only carried through the
        // Parcel.
        return ResourceType.MEMBER_RIGHTS_PRIVILEGE;
    }

    @Override
    public String getResourceTitle() {
        return resource_title;
    }

    public MemberPrivilegeListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        dest.writeString(this.resource_title);
        dest.writeString(this.resource_type);
    }

    protected MemberPrivilegeListEntity(Parcel in) {
        // The items list must come first, matching writeToParcel; a null list that was written
        // comes back as null.
        this.items = in.createTypedArrayList(MemberPrivilegeEntity.CREATOR);
        this.resource_title = in.readString();
        this.resource_type = in.readString();
    }

    public static final Creator<MemberPrivilegeListEntity> CREATOR = new Creator<MemberPrivilegeListEntity>() {
        @Override
        public MemberPrivilegeListEntity createFromParcel(Parcel source) {
            return new MemberPrivilegeListEntity(source);
        }

        @Override
        public MemberPrivilegeListEntity[] newArray(int size) {
            return new MemberPrivilegeListEntity[size];
        }
    };
}
