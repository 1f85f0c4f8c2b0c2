/*
 * Wraps a single target-audience string as a section item: header id 2, view type 2, a localized
 * suitable-population header title and no trial tag. The same string is its unique id and the only
 * field written to and read from the parcel.
 */
package com.qualeno.premium.sub.model.paytab.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.sub.anchor.AdapterItem;

public class TargetUserEntity implements Parcelable, UniqueItem, AdapterItem {

    public static final Parcelable.Creator<TargetUserEntity> CREATOR = new Parcelable.Creator() {
        @Override
        public TargetUserEntity createFromParcel(Parcel parcel) {
            return new TargetUserEntity(parcel);
        }

        @Override
        public TargetUserEntity[] newArray(int i) {
            return new TargetUserEntity[i];
        }
    };
    public String target_user;

    /**
     * Entries with equal text count as the same item, and null text gives a null id.
     */
    @Override
    public String getUniqueId() {
        return target_user;
    }

    public TargetUserEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.target_user);
    }

    protected TargetUserEntity(Parcel parcel) {
        this.target_user = parcel.readString();
    }

    @Override
    public long getAdapterHeaderId() {
        return 2;
    }

    @Override
    public String getAdapterHeaderTitle() {
        return ResourceUtils.getString(R.string.premium_suitable_population);
    }

    @Override
    public int getAdapterViewType() {
        return 2;
    }

    @Override
    public boolean isShowTrialTag() {
        return false;
    }
}
