/*
 * Wraps another group entity together with a raw resource_type string and a parsed ResourceType.
 * getUniqueId passes through to the wrapped resource's id, or returns "" when there is no
 * resource. getResourceTitle returns the raw resource_type string, while getResourceType returns
 * the parsed enum.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

public class MemberGoldStreamEntity implements BaseGroupEntity {
    public String resource_type;
    public ResourceType resourceType;
    public BaseGroupEntity resource;

    @Override
    public String getUniqueId() {
        return resource == null ? "" : resource.getUniqueId();
    }

    @Override
    public ResourceType getResourceType() {
        return resourceType;
    }

    @Override
    public String getResourceTitle() {
        return resource_type;
    }

    public MemberGoldStreamEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.resource, flags);
        dest.writeString(this.resource_type);
        // Writes the enum as its ordinal, with -1 standing for null. Reading maps the number back
        // through ResourceType.values(), so reordering the enum's constants changes what an
        // already-written parcel decodes to.
        dest.writeInt(this.resourceType == null ? -1 : this.resourceType.ordinal());
    }

    protected MemberGoldStreamEntity(Parcel in) {
        // Reads the nested resource with BaseGroupEntity's class loader. Its concrete type comes
        // from the class name that writeParcelable stored.
        this.resource = in.readParcelable(BaseGroupEntity.class.getClassLoader());
        this.resource_type = in.readString();
        int tmpResourceType = in.readInt();
        this.resourceType = tmpResourceType == -1 ? null : ResourceType.values()[tmpResourceType];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MemberGoldStreamEntity> CREATOR = new Parcelable.Creator<MemberGoldStreamEntity>() {
        @Override
        public MemberGoldStreamEntity createFromParcel(Parcel source) {
            return new MemberGoldStreamEntity(source);
        }

        @Override
        public MemberGoldStreamEntity[] newArray(int size) {
            return new MemberGoldStreamEntity[size];
        }
    };
}
