/*
 * Wraps the full list of membership privileges and selects those that apply to a given VIP tier.
 * It is Parcelable, writing the list as typed MemberRightEntity items.
 */
package com.qualeno.member.model.new_tab;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.member.model.VipType;

import java.util.ArrayList;
import java.util.List;

public class MemberRightListEntity implements Parcelable{
    public List<MemberRightEntity> items;
    /**
     * Marks every entity in items as a card, including the ones it leaves out, so their
     * getImageUrl returns default icons from then on. It keeps, in their original order, the
     * entries whose VipType includes the requested type. items must be non-null.
     */
    public List<MemberRightEntity> filter(VipType type){
        List<MemberRightEntity> currentTypeEntity=new ArrayList<>();
        for(MemberRightEntity entity:items){
            entity.setCard(true);
            if(entity.getType().includes(type)){
                currentTypeEntity.add(entity);
            }
        }
        return currentTypeEntity;
    }
    public MemberRightListEntity() {
    }

    protected MemberRightListEntity(Parcel in) {
        this.items = in.createTypedArrayList(MemberRightEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberRightListEntity> CREATOR = new Creator<MemberRightListEntity>() {
        @Override
        public MemberRightListEntity createFromParcel(Parcel source) {
            return new MemberRightListEntity(source);
        }

        @Override
        public MemberRightListEntity[] newArray(int size) {
            return new MemberRightListEntity[size];
        }
    };
}
