/*
 * Holds one banner in the premium tab: a resource of any Parcelable type plus a type string naming
 * it. The type is written before the resource, so the reading constructor already has it when it
 * asks PremiumItemsParser for the matching class and uses that class's loader. The unique id joins
 * the type and the resource's own id; for example, type "x" and resource id "7" give "x7".
 */
package com.qualeno.premium.sub.model.paytab;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.premium.PremiumItemsParser;

public class PremiumBannerEntity implements Parcelable, UniqueItem {
    public Parcelable resource;
    public String resource_type;

    public PremiumBannerEntity() {
    }

    @Override
    public String getUniqueId() {
        if (this.resource instanceof UniqueItem) {
            return this.resource_type + ((UniqueItem) this.resource).getUniqueId();
        } else {
            // When the resource has no id of its own, the id is built from the current clock time
            // rather than from the banner's contents.
            return "" + System.currentTimeMillis();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resource_type);
        dest.writeParcelable(this.resource, flags);
    }

    protected PremiumBannerEntity(Parcel in) {
        this.resource_type = in.readString();
        // the resource's concrete class depends on its type
        this.resource = in.readParcelable(PremiumItemsParser.getResourceClass(resource_type).getClassLoader());
    }

    public static final Parcelable.Creator<PremiumBannerEntity> CREATOR = new Parcelable.Creator<PremiumBannerEntity>() {
        @Override
        public PremiumBannerEntity createFromParcel(Parcel source) {
            return new PremiumBannerEntity(source);
        }

        @Override
        public PremiumBannerEntity[] newArray(int size) {
            return new PremiumBannerEntity[size];
        }
    };
}
