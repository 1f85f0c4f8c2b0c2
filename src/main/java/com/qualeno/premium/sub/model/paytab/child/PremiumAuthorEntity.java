/*
 * Adapts the shared author model as a section item in the premium list: header id 3, view type 3,
 * a localized author header title and no trial tag. Its CREATOR makes a parcel rebuild this
 * subclass rather than the parent type. The parcel constructor fills four inherited string fields.
 */
package com.qualeno.premium.sub.model.paytab.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.model.purchased.AuthorEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.sub.anchor.AdapterItem;

public class PremiumAuthorEntity extends AuthorEntity implements AdapterItem {


    public static final Parcelable.Creator<PremiumAuthorEntity> CREATOR = new Parcelable.Creator() {
        @Override
        public PremiumAuthorEntity createFromParcel(Parcel parcel) {
            return new PremiumAuthorEntity(parcel);
        }

        @Override
        public PremiumAuthorEntity[] newArray(int i) {
            return new PremiumAuthorEntity[i];
        }
    };

    public PremiumAuthorEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public long getAdapterHeaderId() {
        return 3;
    }

    @Override
    public String getAdapterHeaderTitle() {
        return ResourceUtils.getString(R.string.premium_author);
    }

    @Override
    public int getAdapterViewType() {
        return 3;
    }

    @Override
    public boolean isShowTrialTag() {
        return false;
    }

    /**
     * The four reads must follow the order in which these fields were written to the parcel:
     * rich-text intro, short intro, display name, then id.
     */
    public PremiumAuthorEntity(Parcel parcel) {
        this.author_intro_rich_text = parcel.readString();
        this.author_short_intro = parcel.readString();
        this.display_name = parcel.readString();
        this.id = parcel.readString();
    }
}
