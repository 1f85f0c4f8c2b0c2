/*
 * Holds one page of announcement/report entities together with a page number, and carries both
 * across an Android Parcel. The list is written as a typed list and then the page as a long, and
 * the Parcel constructor reads them back in that same order. CREATOR is the hook Android uses to
 * rebuild an instance from a Parcel.
 */
package com.qualeno.quotes.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AMarketAnnounceReportListEntity implements Parcelable {
    public static final Creator<AMarketAnnounceReportListEntity> CREATOR = new Creator<AMarketAnnounceReportListEntity>() {
        @Override
        public AMarketAnnounceReportListEntity createFromParcel(Parcel source) {
            return new AMarketAnnounceReportListEntity(source);
        }

        @Override
        public AMarketAnnounceReportListEntity[] newArray(int size) {
            return new AMarketAnnounceReportListEntity[size];
        }
    };

    private List<AMarketAnnounceReportEntity> mEntityList;
    private long page;

    public AMarketAnnounceReportListEntity() {
    }

    public List<AMarketAnnounceReportEntity> getEntityList() {
        return mEntityList;
    }

    public void setEntityList(List<AMarketAnnounceReportEntity> mEntityList) {
        this.mEntityList = mEntityList;
    }

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    protected AMarketAnnounceReportListEntity(Parcel in) {
        // createTypedArrayList rebuilds each element through AMarketAnnounceReportEntity.CREATOR,
        // so it must stay in step with writeTypedList in writeToParcel, and it must be read before
        // the page long.
        this.mEntityList = in.createTypedArrayList(AMarketAnnounceReportEntity.CREATOR);
        this.page = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is list first, then page; changing it without changing the Parcel constructor
        // would make the reader take list bytes as the page value.
        dest.writeTypedList(this.mEntityList);
        dest.writeLong(this.page);
    }
}
