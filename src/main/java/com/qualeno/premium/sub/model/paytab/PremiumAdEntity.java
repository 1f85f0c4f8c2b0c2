/*
 * Wraps an ad slot in the premium list together with its loaded ad content. Only id, kind and
 * position cross a Parcel. The bound ad content lives in memory only, so a restored instance has
 * none until bindIvankaAd is called again. Binding fires notifyDataChange so observers can refresh
 * the slot. equals compares what the slot shows: the first image title, the vendor readiness and
 * the first image uri.
 */
package com.qualeno.premium.sub.model.paytab;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.advertisement.model.ad.BaseAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

public class PremiumAdEntity extends BaseAdEntity implements Parcelable, UniqueItem, ValueEquatable {
    public IvankaAdListEntity ivankaAdEntity;
    public String id;
    public String kind;
    public int position;

    @Override
    public void bindIvankaAd(IvankaAdListEntity ivankaAdEntity) {
        this.ivankaAdEntity = ivankaAdEntity;
        notifyDataChange();
    }

    public PremiumAdEntity() {
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.kind);
        dest.writeInt(this.position);
    }

    protected PremiumAdEntity(Parcel in) {
        this.id = in.readString();
        this.kind = in.readString();
        this.position = in.readInt();
    }

    public static final Parcelable.Creator<PremiumAdEntity> CREATOR = new Parcelable.Creator<PremiumAdEntity>() {
        @Override
        public PremiumAdEntity createFromParcel(Parcel source) {
            return new PremiumAdEntity(source);
        }

        @Override
        public PremiumAdEntity[] newArray(int size) {
            return new PremiumAdEntity[size];
        }
    };

    /**
     * When both slots have bound content, they are equal only if their first image titles match,
     * their vendor readiness matches for vendor ads, and their first image uris match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PremiumAdEntity) {
            if (ivankaAdEntity == null && ((PremiumAdEntity) obj).ivankaAdEntity != null) {
                return false;
            }
            if (this.ivankaAdEntity != null && ((PremiumAdEntity) obj).ivankaAdEntity != null) {
                try {
                    if (!TextUtils.equals(this.ivankaAdEntity.getIvankaAdEntity().getFirstImageResource().title, ((PremiumAdEntity) obj).ivankaAdEntity.getIvankaAdEntity().getFirstImageResource().title)) {
                        return false;
                    }

                    if (this.ivankaAdEntity.getIvankaAdEntity().isVendorAd()) {
                        // Parsed as (!ready) == otherReady, so this branch returns false exactly
                        // when the two readiness values differ.
                        if (!this.ivankaAdEntity.getIvankaAdEntity().isVendorReady() == ((PremiumAdEntity) obj).ivankaAdEntity.getIvankaAdEntity().isVendorReady()) {
                            return false;
                        }
                    }

                    return TextUtils.equals(this.ivankaAdEntity.getIvankaAdEntity().getFirstImageResource().uri, ((PremiumAdEntity) obj).ivankaAdEntity.getIvankaAdEntity().getFirstImageResource().uri);
                } catch (Exception e) {
                    return true;
                }
            }
        }
        return true;
    }
}
