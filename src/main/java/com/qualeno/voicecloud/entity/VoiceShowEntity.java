/*
 * Bundles a banner list and a news list into one Parcelable object. Each list is written as a
 * typed list and read back with its element type's CREATOR.
 */
package com.qualeno.voicecloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VoiceShowEntity implements Parcelable {

    public List<BannerListEntity.ResultsBean> bannerData;
    public List<NewsListEntity.ResultsBean> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The banner list is written before data, and the constructor must read them back in that
        // same order.
        dest.writeTypedList(this.bannerData);
        dest.writeTypedList(this.data);
    }

    public VoiceShowEntity() {
    }

    protected VoiceShowEntity(Parcel in) {
        // createTypedArrayList returns null for a list that was written as null, so either field
        // can come back null.
        this.bannerData = in.createTypedArrayList(BannerListEntity.ResultsBean.CREATOR);
        this.data = in.createTypedArrayList(NewsListEntity.ResultsBean.CREATOR);
    }

    public static final Parcelable.Creator<VoiceShowEntity> CREATOR = new Parcelable.Creator<VoiceShowEntity>() {
        @Override
        public VoiceShowEntity createFromParcel(Parcel source) {
            return new VoiceShowEntity(source);
        }

        @Override
        public VoiceShowEntity[] newArray(int size) {
            return new VoiceShowEntity[size];
        }
    };
}
