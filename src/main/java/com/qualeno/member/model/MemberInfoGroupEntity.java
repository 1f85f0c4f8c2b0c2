/*
 * Wraps a MemberInfoListEntity as a group entry with an empty title and an empty id. Its type
 * defaults to MEMBER_HEADER when none is set. In the Parcel the enum is stored as its ordinal,
 * with -1 standing for null.
 */
package com.qualeno.member.model;

import android.os.Parcel;

import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

public class MemberInfoGroupEntity implements BaseGroupEntity {
    public MemberInfoListEntity info;

    public ResourceType resourceType;

    @Override
    public ResourceType getResourceType() {
        // A null resourceType is reported as MEMBER_HEADER, and any value that is set is returned
        // unchanged.
        return resourceType == null ? ResourceType.MEMBER_HEADER : resourceType;
    }

    @Override
    public String getResourceTitle() {
        return "";
    }

    @Override
    public String getUniqueId() {
        return "";
    }

    public MemberInfoGroupEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, flags);
        // Storing the ordinal ties the Parcel to the order of the ResourceType constants, so both
        // sides must see the same enum declaration.
        dest.writeInt(this.resourceType == null ? -1 : this.resourceType.ordinal());
    }

    protected MemberInfoGroupEntity(Parcel in) {
        this.info = in.readParcelable(MemberInfoListEntity.class.getClassLoader());
        int tmpResourceType = in.readInt();
        // -1 comes back as null, which getResourceType then reports as MEMBER_HEADER. Any other
        // number indexes values(), and a number out of range throws
        // ArrayIndexOutOfBoundsException.
        this.resourceType = tmpResourceType == -1 ? null : ResourceType.values()[tmpResourceType];
    }

    public static final Creator<MemberInfoGroupEntity> CREATOR = new Creator<MemberInfoGroupEntity>() {
        @Override
        public MemberInfoGroupEntity createFromParcel(Parcel source) {
            return new MemberInfoGroupEntity(source);
        }

        @Override
        public MemberInfoGroupEntity[] newArray(int size) {
            return new MemberInfoGroupEntity[size];
        }
    };
}
