/*
 * Holds the settings of one quotes channel and makes it Parcelable so it can be passed between
 * Android components. The settings are a title, a quotes type, a vcType and two section values.
 * Callers build it with the three-argument constructor and may chain configSection to add the
 * section values. writeToParcel and the Parcel constructor must stay in step, because a Parcel
 * keeps no field names and reads values back only by position.
 */
package com.qualeno.quotes.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.model.channel.BaseChannelEntity;

public class QuotesChannelEntity extends BaseChannelEntity {

    private String title;
    private String quotesType;
    private String sectionMiddle;
    private String sectionRight;
    private String vcType;

    public QuotesChannelEntity(String title, String quotesType,String vcType) {
        this.title = title;
        this.quotesType = quotesType;
        this.vcType = vcType;
    }

    public QuotesChannelEntity() {
    }

    /**
     * Sets both section values together and returns this same instance so the call can be chained
     * onto construction. For example, new QuotesChannelEntity(t, "stock", v).configSection(m, r)
     * yields one object with all five fields set.
     */
    public QuotesChannelEntity configSection(String sectionMiddle, String sectionRight) {
        this.sectionMiddle = sectionMiddle;
        this.sectionRight = sectionRight;
        return this;
    }


    public String getVcType() {
        return vcType;
    }

    public void setVcType(String vcType) {
        this.vcType = vcType;
    }

    public String getTitle() {
        return title;
    }

    public String getQuotesType() {
        return quotesType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuotesType(String quotesType) {
        this.quotesType = quotesType;
    }

    public String getSectionMiddle() {
        return sectionMiddle;
    }

    public String getSectionRight() {
        return sectionRight;
    }

    public void setSectionMiddle(String sectionMiddle) {
        this.sectionMiddle = sectionMiddle;
    }

    public void setSectionRight(String sectionRight) {
        this.sectionRight = sectionRight;
    }

    /**
     * True only when quotesType is exactly "stock". The null check comes first, so a channel with
     * no type returns false instead of throwing. The comparison is case-sensitive, so "Stock"
     * gives false.
     */
    public boolean isHS() {
        return getQuotesType() != null && getQuotesType().equals("stock");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is title, quotesType, sectionMiddle, sectionRight, vcType. Reordering or
        // adding a field here without the same change in the Parcel constructor shifts every later
        // value into the wrong field.
        dest.writeString(this.title);
        dest.writeString(this.quotesType);
        dest.writeString(this.sectionMiddle);
        dest.writeString(this.sectionRight);
        dest.writeString(this.vcType);
    }

    protected QuotesChannelEntity(Parcel in) {
        this.title = in.readString();
        this.quotesType = in.readString();
        this.sectionMiddle = in.readString();
        this.sectionRight = in.readString();
        this.vcType = in.readString();
    }

    public static final Parcelable.Creator<QuotesChannelEntity> CREATOR = new Parcelable.Creator<QuotesChannelEntity>() {
        @Override
        public QuotesChannelEntity createFromParcel(Parcel source) {
            return new QuotesChannelEntity(source);
        }

        @Override
        public QuotesChannelEntity[] newArray(int size) {
            return new QuotesChannelEntity[size];
        }
    };
}
