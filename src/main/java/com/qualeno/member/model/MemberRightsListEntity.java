/*
 * Holds a rights page: the base class's result list is stored in items, next to vip_items, an
 * intro image, a card, a VIP article list and membership components. getResults and setResults map
 * the BaseListEntity results onto items, so both names refer to the same list. The two index
 * helpers read into membership_components and return null instead of throwing when any level is
 * missing. Parcelling writes and reads six values in one fixed order.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.member.model.center.MemberComponentEntity;
import com.qualeno.member.model.center.MemberComponentListEntity;
import com.qualeno.member.model.center.MemberItemEntity;

import java.util.List;

public class MemberRightsListEntity extends BaseListEntity<MemberRightsEntity> implements Parcelable{

    public MemberIntroImage image;

    public MemberCardEntity blue_card;

    public MemberVipArticleListEntity vip_article;

    /**
     * Returns the items field itself, so results seen by BaseListEntity and the parcelled items
     * are one list.
     */
    @Override
    public List<MemberRightsEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<MemberRightsEntity> results) {
        items = results;
    }

    public List<MemberRightsEntity> items;

    public List<MemberRightsEntity> vip_items;

    public MemberComponentListEntity membership_components;

    /**
     * Returns the item of the component at index, or null when the component list is null, empty,
     * too short, or the entry at index is null; with three components, index 2 is read and index 3
     * gives null. Only the upper bound is checked, so callers must pass a non-negative index.
     */
    public MemberItemEntity getItemEntityIndex(int index){
        if(membership_components==null){
            return null;
        }
        if(membership_components.items==null ||membership_components.items.isEmpty() || membership_components.items.size()<=index){
            return null;
        }
        MemberComponentEntity memberComponentEntity = membership_components.items.get(index);
        if(memberComponentEntity==null){
            return null;
        }else {
            return memberComponentEntity.item;
        }
    }

    /**
     * Same bounds checks as getItemEntityIndex, but hands back the component itself, which may be
     * null.
     */
    public MemberComponentEntity getComponentIndex(int index){
        if(membership_components==null){
            return null;
        }
        if(membership_components.items==null ||membership_components.items.isEmpty() || membership_components.items.size()<=index){
            return null;
        }
        return membership_components.items.get(index);
    }


    public MemberRightsListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads these six values in exactly this order; a new field must be
     * added at the same position in both places or later values shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        dest.writeTypedList(this.vip_items);
        dest.writeParcelable(this.membership_components, flags);
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.blue_card, flags);
        dest.writeParcelable(this.vip_article, flags);
    }

    protected MemberRightsListEntity(Parcel in) {
        this.items = in.createTypedArrayList(MemberRightsEntity.CREATOR);
        this.vip_items = in.createTypedArrayList(MemberRightsEntity.CREATOR);
        // Each nested Parcelable is read with its own class's loader so its CREATOR can be found.
        this.membership_components = in.readParcelable(MemberComponentListEntity.class.getClassLoader());
        this.image = in.readParcelable(MemberIntroImage.class.getClassLoader());
        this.blue_card = in.readParcelable(MemberCardEntity.class.getClassLoader());
        this.vip_article = in.readParcelable(MemberVipArticleListEntity.class.getClassLoader());
    }

    public static final Creator<MemberRightsListEntity> CREATOR = new Creator<MemberRightsListEntity>() {
        @Override
        public MemberRightsListEntity createFromParcel(Parcel source) {
            return new MemberRightsListEntity(source);
        }

        @Override
        public MemberRightsListEntity[] newArray(int size) {
            return new MemberRightsListEntity[size];
        }
    };
}
