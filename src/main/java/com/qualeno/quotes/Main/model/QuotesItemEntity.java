/*
 * Describes one quotes entry by its title and type, plus two optional section labels, and can be
 * passed as a Parcel. The section labels are set after construction through configSection, which
 * returns the same object so it can be chained onto the constructor.
 */
package com.qualeno.quotes.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuotesItemEntity implements Parcelable {
    private String title;
    private String quotesType;

    private String sectionMiddle;
    private String sectionRight;
    /**
     * Parcel rebuilding goes through QuotesItemEntityCreator rather than an inline creator.
     */
    public static final Creator<QuotesItemEntity> CREATOR = new QuotesItemEntityCreator();


    public QuotesItemEntity(String title, String quotesType) {
        this.title = title;
        this.quotesType = quotesType;
    }

    /**
     * For example, new QuotesItemEntity(title, type).configSection(m, r) yields one object with
     * all four fields set; either label may be null.
     */
    public QuotesItemEntity configSection(String middle, String right) {
        sectionMiddle = middle;
        sectionRight = right;
        return this;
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
     * True only for the exact, case-sensitive type "stock"; a null type gives false instead of
     * throwing.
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
        dest.writeString(this.title);
        dest.writeString(this.quotesType);
        dest.writeString(this.sectionMiddle);
        dest.writeString(this.sectionRight);
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them.
     */
    protected QuotesItemEntity(Parcel in) {
        this.title = in.readString();
        this.quotesType = in.readString();
        this.sectionMiddle = in.readString();
        this.sectionRight = in.readString();
    }

}
