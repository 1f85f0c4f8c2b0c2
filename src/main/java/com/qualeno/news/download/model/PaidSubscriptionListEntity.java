/*
 * Paged list of paid-subscription items that can be parceled as a whole. The list is written as a
 * typed list and rebuilt with the element type's CREATOR, so each item goes through
 * PaidSubscriptionEntity's own parcel code.
 */
package com.qualeno.news.download.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class PaidSubscriptionListEntity extends BaseListEntity<PaidSubscriptionEntity> implements Parcelable {
    public List<PaidSubscriptionEntity> items;

    @Override
    public List<PaidSubscriptionEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<PaidSubscriptionEntity> paidSubscriptionEntities) {
        items = paidSubscriptionEntities;
    }


    public PaidSubscriptionListEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList turns back into null, so a
        // null items field survives the round trip.
        dest.writeTypedList(this.items);
    }

    protected PaidSubscriptionListEntity(Parcel in) {
        this.items = in.createTypedArrayList(PaidSubscriptionEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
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
}
