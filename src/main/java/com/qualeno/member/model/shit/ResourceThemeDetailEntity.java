/*
 * Wraps one ThemeDetailEntity as an entry of type MEMBER_ARTICLE with an empty title. The wrapped
 * item is set only through the constructors and read through getItem. It is parcelled as a nested
 * Parcelable, and its own unique id feeds this entry's id.
 */
package com.qualeno.member.model.shit;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.member.model.detail.ThemeDetailEntity;

public class ResourceThemeDetailEntity implements BaseGroupEntity {

    private ThemeDetailEntity item;

    public ThemeDetailEntity getItem() {
        return item;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.item, flags);
    }

    public ResourceThemeDetailEntity(ThemeDetailEntity en) {
        item = en;
    }

    protected ResourceThemeDetailEntity(Parcel in) {
        // Uses the item class's loader so the nested Parcelable's class can be found when reading.
        this.item = in.readParcelable(ThemeDetailEntity.class.getClassLoader());
    }

    @Override
    public ResourceType getResourceType() {
        return ResourceType.MEMBER_ARTICLE;
    }


    @Override
    public String getResourceTitle() {
        return "";
    }

    @Override
    public String getUniqueId() {
        // ResourceType does not override toString, so this gives "MEMBER_ARTICLE" followed by the
        // item's id. It requires a non-null item.
        return ResourceType.MEMBER_ARTICLE + item.getUniqueId();
    }


    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<ResourceThemeDetailEntity> CREATOR = new Parcelable.Creator<ResourceThemeDetailEntity>() {

        @Override
        public ResourceThemeDetailEntity createFromParcel(Parcel in) {
            return new ResourceThemeDetailEntity(in);
        }


        @Override
        public ResourceThemeDetailEntity[] newArray(int size) {
            return new ResourceThemeDetailEntity[size];
        }
    };
}
