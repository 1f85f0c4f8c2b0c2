/*
 * Wraps one benefits string as a section item with header id 5, view type 3, a localized rights
 * header title and no trial tag. The string is both its unique id and its only parcelled field.
 */
package com.qualeno.premium.sub.model.paytab.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.sub.anchor.AdapterItem;

public class TopicBenefitsEntity implements Parcelable, UniqueItem, AdapterItem {

    public static final Creator<TopicBenefitsEntity> CREATOR = new Creator() {
        @Override
        public TopicBenefitsEntity createFromParcel(Parcel parcel) {
            return new TopicBenefitsEntity(parcel);
        }

        @Override
        public TopicBenefitsEntity[] newArray(int i) {
            return new TopicBenefitsEntity[i];
        }
    };
    public String benefits;

    /**
     * Duplicate benefit texts share one id, and a null text gives a null id.
     */
    @Override
    public String getUniqueId() {
        return benefits;
    }


    public TopicBenefitsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.benefits);
    }

    /**
     * Mirrors writeToParcel, reading back the single string it wrote.
     */
    protected TopicBenefitsEntity(Parcel parcel) {
        this.benefits = parcel.readString();
    }

    @Override
    public long getAdapterHeaderId() {
        return 5;
    }

    @Override
    public String getAdapterHeaderTitle() {
        return ResourceUtils.getString(R.string.premium_rights);
    }

    @Override
    public int getAdapterViewType() {
        return 3;
    }

    @Override
    public boolean isShowTrialTag() {
        return false;
    }
}
