/*
 * A recommended-articles section made of type and title strings, a subtitle, a link and
 * ResourceArticleEntity items. It always reports MEMBER_TODAY_RECOMMEND and has no unique id. The
 * fields are parcelled with the four strings first and the typed list last.
 */
package com.qualeno.member.model;

import android.os.Parcel;

import com.qualeno.member.model.detail.ResourceArticleEntity;
import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

import java.util.List;

public class MemberRecommendListEntity implements BaseGroupEntity {
    public String resource_type;
    public String resource_title;
    public String sub_title;
    public String uri;
    public List<ResourceArticleEntity> items;

    @Override
    public ResourceType getResourceType() {
        // The type is fixed, and the resource_type string field has no effect on it.
        return ResourceType.MEMBER_TODAY_RECOMMEND;
    }

    @Override
    public String getUniqueId() {
        // Returns null, so any code that keys or compares entries by id must accept a null id
        // here.
        return null;
    }

    @Override
    public String getResourceTitle() {
        return resource_title;
    }

    public MemberRecommendListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resource_type);
        dest.writeString(this.resource_title);
        dest.writeString(this.sub_title);
        dest.writeString(this.uri);
        // A null items list is written as -1 and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.items);
    }

    protected MemberRecommendListEntity(Parcel in) {
        this.resource_type = in.readString();
        this.resource_title = in.readString();
        this.sub_title = in.readString();
        this.uri = in.readString();
        // Items are rebuilt through ResourceArticleEntity.CREATOR, after the four strings.
        this.items = in.createTypedArrayList(ResourceArticleEntity.CREATOR);
    }

    public static final Creator<MemberRecommendListEntity> CREATOR = new Creator<MemberRecommendListEntity>() {
        @Override
        public MemberRecommendListEntity createFromParcel(Parcel source) {
            return new MemberRecommendListEntity(source);
        }

        @Override
        public MemberRecommendListEntity[] newArray(int size) {
            return new MemberRecommendListEntity[size];
        }
    };
}
