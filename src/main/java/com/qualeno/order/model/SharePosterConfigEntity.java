/*
 * Holds three poster text strings and moves them through a Parcel; PocketRuleParentEntity nests it
 * as its poster field. writeToParcel writes sub_title, tips and title in that order, and the
 * constructor reads them in the same order. All three are strings, so reordering only one side
 * would swap the texts silently.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SharePosterConfigEntity implements Parcelable {
    public String sub_title;
    public String tips;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sub_title);
        dest.writeString(this.tips);
        dest.writeString(this.title);
    }

    public SharePosterConfigEntity() {
    }

    protected SharePosterConfigEntity(Parcel in) {
        this.sub_title = in.readString();
        this.tips = in.readString();
        this.title = in.readString();
    }

    /**
     * The parent reads this type with readParcelable, which resolves this CREATOR field by name;
     * renaming the field would break that nested read.
     */
    public static final Parcelable.Creator<SharePosterConfigEntity> CREATOR = new Parcelable.Creator<SharePosterConfigEntity>() {
        public SharePosterConfigEntity parseSharePosterConfigEntity(Parcel source) {return new SharePosterConfigEntity(source);}

        public SharePosterConfigEntity[] newSharePosterConfigEntityArray(int size) {return new SharePosterConfigEntity[size];}

        @Override
        public SharePosterConfigEntity createFromParcel(Parcel source) {
            return parseSharePosterConfigEntity(source);
        }
        @Override
        public SharePosterConfigEntity[] newArray(int size) {
            return newSharePosterConfigEntityArray(size);
        }
    };
}
