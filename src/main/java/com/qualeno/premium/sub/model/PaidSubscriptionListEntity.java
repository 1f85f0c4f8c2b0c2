package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

/**
 * Holds PaidSubscriptionEntity items for paging through BaseListEntity and can travel in a Parcel.
 * Only the items list is written; each element goes through its own writeToParcel, cached read
 * flag included. A null list is restored as null.
 */
public class PaidSubscriptionListEntity extends BaseListEntity<PaidSubscriptionEntity> implements Parcelable {
    public List<PaidSubscriptionEntity> items;

    @Override
    public List<PaidSubscriptionEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<PaidSubscriptionEntity> results) {
        items = results;
    }

    public PaidSubscriptionListEntity() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    protected PaidSubscriptionListEntity(Parcel in) {
        // This relies on PaidSubscriptionEntity.CREATOR to rebuild each element in the same order
        // writeTypedList wrote them.
        this.items = in.createTypedArrayList(PaidSubscriptionEntity.CREATOR);
    }

    public static final Parcelable.Creator<PaidSubscriptionListEntity> CREATOR = new Parcelable.Creator<PaidSubscriptionListEntity>() {
        @Override
        public PaidSubscriptionListEntity createFromParcel(Parcel source) {
            return new PaidSubscriptionListEntity(source);
        }

        @Override
        public PaidSubscriptionListEntity[] newArray(int size) {
            return new PaidSubscriptionListEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
