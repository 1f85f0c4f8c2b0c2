/*
 * Wraps a list of MemberVipArticleEntity so it can be nested as a single Parcelable, for example
 * as the vip_article field of MemberRightsListEntity.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MemberVipArticleListEntity implements Parcelable {

    public List<MemberVipArticleEntity> items;

    public MemberVipArticleListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    protected MemberVipArticleListEntity(Parcel in) {
        // A list written as null comes back as null, not as an empty list.
        this.items = in.createTypedArrayList(MemberVipArticleEntity.CREATOR);
    }

    public static final Creator<MemberVipArticleListEntity> CREATOR = new Creator<MemberVipArticleListEntity>() {
        @Override
        public MemberVipArticleListEntity createFromParcel(Parcel source) {
            return new MemberVipArticleListEntity(source);
        }

        @Override
        public MemberVipArticleListEntity[] newArray(int size) {
            return new MemberVipArticleListEntity[size];
        }
    };
}
