/*
 * Groups streamer entries as one BaseGroupEntity section. The id comes from resource_type and the
 * title from resource_title, both supplied with the data. The type is fixed, whatever
 * resource_type holds. Parcelling writes the list, then the title, then the type string.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

import java.util.List;

public class MemberStreamerListEntity implements Parcelable, BaseGroupEntity {

    public List<MemberStreamerEntity> items;
    public String resource_title;
    public String resource_type;

    @Override
    public String getUniqueId() {
        // Two groups with the same resource_type get the same id, and the id is null while
        // resource_type is unset.
        return resource_type;
    }

    @Override
    public String getResourceTitle() {
        return resource_title;
    }

    @Override
    public ResourceType getResourceType() {
        // Always MEMBER_PRIVILEGE; resource_type plays no part in this value.
        return ResourceType.MEMBER_PRIVILEGE;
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

    public MemberStreamerListEntity() {
    }

    protected MemberStreamerListEntity(Parcel in) {
        this.items = in.createTypedArrayList(MemberStreamerEntity.CREATOR);
        this.resource_title = in.readString();
        this.resource_type = in.readString();
    }

    public static final Creator<MemberStreamerListEntity> CREATOR = new Creator<MemberStreamerListEntity>() {
        @Override
        public MemberStreamerListEntity createFromParcel(Parcel source) {
            return new MemberStreamerListEntity(source);
        }

        @Override
        public MemberStreamerListEntity[] newArray(int size) {
            return new MemberStreamerListEntity[size];
        }
    };
}
