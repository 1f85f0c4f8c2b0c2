/*
 * Holds one fund news bulletin's date text, title, id and type, moves as a Parcelable, and tracks
 * whether the user has read it. isRead is not parceled and starts false, so initIsRead must run
 * after id is set, including on copies rebuilt from a Parcel.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.preferences.PageTracker;

public class FundNewsEntity implements Parcelable,UniqueItem{

    public String bulletin_date_str;
    public String title;
    public String id;
    public String bulletin_type;
    public boolean isRead=false;

    public void initIsRead(){
        // Sets the flag from whether this id is present in the "fund_news_read.pref" store.
        isRead= PageTracker.contains("fund_news_read.pref",id);
    }
    @Override
    public String getUniqueId() {
       return id;
    }

    public FundNewsEntity() {
    }

    protected FundNewsEntity(Parcel in) {
        this.bulletin_date_str = in.readString();
        this.title = in.readString();
        this.id = in.readString();
        this.bulletin_type = in.readString();
    }

    public static final Parcelable.Creator<FundNewsEntity> CREATOR = new Parcelable.Creator<FundNewsEntity>() {
        @Override
        public FundNewsEntity createFromParcel(Parcel source) {
            return new FundNewsEntity(source);
        }

        @Override
        public FundNewsEntity[] newArray(int size) {
            return new FundNewsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bulletin_date_str);
        dest.writeString(this.title);
        dest.writeString(this.id);
        dest.writeString(this.bulletin_type);
    }
}
