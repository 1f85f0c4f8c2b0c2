/*
 * A list item with no data of its own. It supplies the adapter header title, view type 7 and
 * header id -1. Its unique id is the same localized string as its title, so every instance counts
 * as the same item. Parceling writes and reads nothing.
 */
package com.qualeno.premium.sub.model.paytab.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.sub.anchor.AdapterItem;

public class NewArticleTempEntity implements Parcelable, UniqueItem, AdapterItem {

    public static final Creator<NewArticleTempEntity> CREATOR = new Creator() {
        @Override
        public NewArticleTempEntity createFromParcel(Parcel parcel) {
            return new NewArticleTempEntity(parcel);
        }

        @Override
        public NewArticleTempEntity[] newArray(int i) {
            return new NewArticleTempEntity[i];
        }
    };


    @Override
    public String getUniqueId() {
        return ResourceUtils.getString(R.string.premium_newest);
    }

    public NewArticleTempEntity() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, matching the empty parcel constructor. Adding a field means updating
     * both sides together.
     */
    public void writeToParcel(Parcel parcel, int i) {
    }

    protected NewArticleTempEntity(Parcel parcel) {
    }

    /**
     * The -1 here differs from the 2, 3 and 5 returned by the other section entities in this
     * package.
     */
    @Override
    public long getAdapterHeaderId() {
        return -1;
    }

    @Override
    public String getAdapterHeaderTitle() {
        return ResourceUtils.getString(R.string.premium_newest);
    }

    @Override
    public int getAdapterViewType() {
        return 7;
    }

    @Override
    public boolean isShowTrialTag() {
        return false;
    }
}
