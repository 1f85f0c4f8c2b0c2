/*
 * Wraps a list of MemberRightsEntity as one BaseGroupEntity section whose type is always
 * MEMBER_RIGHTS_GRID and whose title is always empty. fastjson fills the list from the JSON key
 * "rights". As a Parcelable, only that list crosses the parcel; the type, title and id are
 * computed on each call, not stored.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

import java.util.List;

public class MemberRightsGroupEntity implements BaseGroupEntity {

    @JSONField(name = "rights")
    public List<MemberRightsEntity> items;

    @Override
    public ResourceType getResourceType() {
        return ResourceType.MEMBER_RIGHTS_GRID;
    }

    @Override
    public String getResourceTitle() {
        return "";
    }

    @Override
    public String getUniqueId() {
        // The id is the current time in milliseconds turned into a string, so it is not derived
        // from the list and can differ between two calls on the same object.
        return System.currentTimeMillis() + "";
    }

    public MemberRightsGroupEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    protected MemberRightsGroupEntity(Parcel in) {
        // Reads the list with the element CREATOR; a null list written by writeTypedList comes
        // back as null, not empty.
        this.items = in.createTypedArrayList(MemberRightsEntity.CREATOR);
    }

    public static final Parcelable.Creator<MemberRightsGroupEntity> CREATOR = new Parcelable.Creator<MemberRightsGroupEntity>() {
        @Override
        public MemberRightsGroupEntity createFromParcel(Parcel source) {
            return new MemberRightsGroupEntity(source);
        }

        @Override
        public MemberRightsGroupEntity[] newArray(int size) {
            return new MemberRightsGroupEntity[size];
        }
    };
}
