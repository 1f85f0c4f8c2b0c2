/*
 * List container for the banners built by BannerListParser, tagged with the MEMBER_CLUB_BANNER
 * resource type so it can sit in a grouped list. The items field backs both getResults and
 * setResults, and an isVip flag travels with it. Parcelling writes the list first and the flag
 * second, and the reading constructor takes them back in that order.
 */
package com.qualeno.member.model.banner;

import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

import java.util.List;

public class BannerListEntity extends BaseListEntity<BannerEntity> implements BaseGroupEntity {
    public List<BannerEntity> items;
    private boolean isVip;

    @Override
    public String getUniqueId() {
        return null;
    }

    @Override
    public ResourceType getResourceType() {
        return ResourceType.MEMBER_CLUB_BANNER;
    }

    @Override
    public String getResourceTitle() {
        return null;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    @Override
    public List<BannerEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<BannerEntity> results) {
        this.items = results;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        // A boolean goes in as one byte, 1 for true and 0 for false, and the constructor treats
        // any non-zero byte as true.
        dest.writeByte(this.isVip ? (byte) 1 : (byte) 0);
    }

    public BannerListEntity() {
    }

    protected BannerListEntity(android.os.Parcel in) {
        // Each element is rebuilt through BannerEntity.CREATOR, which reads that banner's resource
        // type to pick a class loader.
        this.items = in.createTypedArrayList(BannerEntity.CREATOR);
        this.isVip = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BannerListEntity> CREATOR = new Parcelable.Creator<BannerListEntity>() {
        @Override
        public BannerListEntity createFromParcel(android.os.Parcel source) {
            return new BannerListEntity(source);
        }

        @Override
        public BannerListEntity[] newArray(int size) {
            return new BannerListEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
