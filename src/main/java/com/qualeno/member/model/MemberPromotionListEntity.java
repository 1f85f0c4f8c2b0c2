/*
 * A list response of promotion cards that plugs into the generic BaseListEntity. getResults and
 * setResults read and replace the items field, so list code and this class share one list. It also
 * carries two URI strings and parcels everything with the items last.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class MemberPromotionListEntity extends BaseListEntity<MemberPromotionEntity> implements Parcelable {

    public String activebtn_image_uri;
    public String vip_introduce_uri;
    public List<MemberPromotionEntity> items;

    @Override
    public List<MemberPromotionEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<MemberPromotionEntity> items) {
        // Replaces the stored reference directly and keeps the caller's list without copying it.
        this.items = items;
    }

    public MemberPromotionListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activebtn_image_uri);
        dest.writeString(this.vip_introduce_uri);
        // The items list follows the two strings, and the constructor reads it back at that same
        // position through MemberPromotionEntity.CREATOR.
        dest.writeTypedList(this.items);
    }

    protected MemberPromotionListEntity(Parcel in) {
        this.activebtn_image_uri = in.readString();
        this.vip_introduce_uri = in.readString();
        this.items = in.createTypedArrayList(MemberPromotionEntity.CREATOR);
    }

    public static final Creator<MemberPromotionListEntity> CREATOR = new Creator<MemberPromotionListEntity>() {
        @Override
        public MemberPromotionListEntity createFromParcel(Parcel source) {
            return new MemberPromotionListEntity(source);
        }

        @Override
        public MemberPromotionListEntity[] newArray(int size) {
            return new MemberPromotionListEntity[size];
        }
    };
}
