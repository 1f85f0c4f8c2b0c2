/*
 * Channel model that extends BaseChannelEntity with four string fields and parcels them after the
 * base class's own data.
 */
package com.qualeno.quotes.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.model.channel.BaseChannelEntity;

public class QuotesChannelEntity extends BaseChannelEntity {

    public String name;
    public String title;
    public String type;
    public String vc_type;

    public QuotesChannelEntity() {
    }

    /**
     * super(in) must run first because writeToParcel writes the base fields before name, title,
     * type and vc_type; any other order would read base data into these strings.
     */
    protected QuotesChannelEntity(Parcel in) {
        super(in);
        name = in.readString();
        title = in.readString();
        type = in.readString();
        vc_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keeps the layout as base fields first, then the four strings in the order the
        // constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(vc_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared on this class so that unparcelling yields a QuotesChannelEntity and reads the four
     * extra strings.
     */
    public static final Parcelable.Creator<QuotesChannelEntity> CREATOR = new Parcelable.Creator<QuotesChannelEntity>() {
        @Override
        public QuotesChannelEntity createFromParcel(Parcel parcel) {
            return new QuotesChannelEntity(parcel);
        }

        @Override
        public QuotesChannelEntity[] newArray(int i) {
            return new QuotesChannelEntity[i];
        }
    };

}
