/*
 * Presents a paid subscription as a trial row in the premium list adapter. It reports its own view
 * type, header id and header title, and turns the trial tag off. Parceling is left entirely to the
 * parent, since it adds no fields.
 */
package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.sub.anchor.AdapterItem;

public class TrialSubscriptionEntity extends PaidSubscriptionEntity implements AdapterItem {

    @Override
    public int getAdapterViewType() {
        return 4;
    }

    @Override
    public long getAdapterHeaderId() {
        return 6L;
    }

    @Override
    public String getAdapterHeaderTitle() {
        return ResourceUtils.getString(R.string.premium_trial);
    }

    @Override
    public boolean isShowTrialTag() {
        return false;
    }

    public TrialSubscriptionEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected TrialSubscriptionEntity(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<TrialSubscriptionEntity> CREATOR = new Parcelable.Creator<TrialSubscriptionEntity>() {
        @Override
        public TrialSubscriptionEntity createFromParcel(Parcel source) {
            return new TrialSubscriptionEntity(source);
        }

        @Override
        public TrialSubscriptionEntity[] newArray(int size) {
            return new TrialSubscriptionEntity[size];
        }
    };

    /**
     * Appending "trail" gives a trial row and a paid row built from the same base id distinct ids;
     * for example, base "abc" becomes "abctrail".
     */
    @Override
    public String getUniqueId() {
        return super.getUniqueId() + "trail";
    }
}
