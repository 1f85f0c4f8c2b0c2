/*
 * Parcelable page of QuotesHSAReportEntity records plus a page number, both kept in private fields
 * behind getters and setters.
 */
package com.qualeno.quotes.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuotesHSAReportListEntity implements Parcelable {
    public QuotesHSAReportListEntity() {
    }


    /**
     * Stays 0 until setPage or unparcelling sets it.
     */
    private long page;
    /**
     * Held by reference: getEntityList and setEntityList neither copy nor wrap it.
     */
    private List<QuotesHSAReportEntity> mEntityList;

    public List<QuotesHSAReportEntity> getEntityList() {
        return mEntityList;
    }

    public void setEntityList(List<QuotesHSAReportEntity> mEntityList) {
        this.mEntityList = mEntityList;
    }

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    /**
     * Reads the list before the page, matching writeToParcel; a list written as null is read back
     * as null.
     */
    protected QuotesHSAReportListEntity(Parcel in) {
        mEntityList = in.createTypedArrayList(QuotesHSAReportEntity.CREATOR);
        page = in.readLong();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mEntityList);
        dest.writeLong(page);
    }

    public int describeContents() {
        return 0;
    }



    public static final Creator<QuotesHSAReportListEntity> CREATOR = new Creator<QuotesHSAReportListEntity>() {
        @Override
        public QuotesHSAReportListEntity createFromParcel(Parcel parcel) {
            return new QuotesHSAReportListEntity(parcel);
        }

        @Override
        public QuotesHSAReportListEntity[] newArray(int i) {
            return new QuotesHSAReportListEntity[i];
        }
    };
}
