/*
 * Holds a page of premium topics for the shared list base class and can cross a Parcel as a whole.
 * Only the items list is written by this class. writeTypedList and createTypedArrayList use
 * PremiumTopicEntity's own CREATOR for each element, so the element order is kept. A null list
 * comes back as null, and an empty list stays empty. getItems and getResults return the same list.
 */
package com.qualeno.premium.sub.model.paytab;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class PremiumTopicListEntity extends BaseListEntity<PremiumTopicEntity> implements Parcelable{

    public List<PremiumTopicEntity> items;

    @Override
    public List<PremiumTopicEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<PremiumTopicEntity> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    public PremiumTopicListEntity() {
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes to that list show up here.
     */
    public PremiumTopicListEntity(List<PremiumTopicEntity> items) {
        this.items = items;
    }

    protected PremiumTopicListEntity(Parcel in) {
        this.items = in.createTypedArrayList(PremiumTopicEntity.CREATOR);
    }

    public static final Parcelable.Creator<PremiumTopicListEntity> CREATOR = new Parcelable.Creator<PremiumTopicListEntity>() {
        @Override
        public PremiumTopicListEntity createFromParcel(Parcel source) {
            return new PremiumTopicListEntity(source);
        }

        @Override
        public PremiumTopicListEntity[] newArray(int size) {
            return new PremiumTopicListEntity[size];
        }
    };

    public List<PremiumTopicEntity> getItems() {
        return items;
    }
}
