/*
 * A BaseGroupEntity section whose type is always MEMBER_HEADER_NONE and which carries one string,
 * data. Its title and id are constant empty strings. Only data goes through the Parcel.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

public class MemberUnActiveEntity implements Parcelable, BaseGroupEntity {

    public String data;

    @Override
    public ResourceType getResourceType() {
        return ResourceType.MEMBER_HEADER_NONE;
    }

    @Override
    public String getResourceTitle() {
        return "";
    }

    @Override
    public String getUniqueId() {
        // Every instance reports the same empty id, so instances cannot be told apart by id.
        return "";
    }

    public MemberUnActiveEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data);
    }

    protected MemberUnActiveEntity(Parcel in) {
        this.data = in.readString();
    }

    public static final Creator<MemberUnActiveEntity> CREATOR = new Creator<MemberUnActiveEntity>() {
        @Override
        public MemberUnActiveEntity createFromParcel(Parcel source) {
            return new MemberUnActiveEntity(source);
        }

        @Override
        public MemberUnActiveEntity[] newArray(int size) {
            return new MemberUnActiveEntity[size];
        }
    };
}
