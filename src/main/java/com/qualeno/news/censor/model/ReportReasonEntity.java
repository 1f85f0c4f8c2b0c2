/*
 * Parcelable report reason with display content and a report type. The single-string constructor
 * uses one reason for both fields. Parceling writes content then report_type, and the Parcel
 * constructor must read them in that order.
 */
package com.qualeno.news.censor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportReasonEntity implements Parcelable {

    public String content;

    public String report_type;

    /**
     * For example, new ReportReasonEntity("spam") yields content and report_type both equal to
     * "spam".
     */
    public ReportReasonEntity(String reason) {
        this.content = reason;
        this.report_type = reason;
    }

    public ReportReasonEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.report_type);
    }

    protected ReportReasonEntity(Parcel in) {
        this.content = in.readString();
        this.report_type = in.readString();
    }

    public static final Creator<ReportReasonEntity> CREATOR = new Creator<ReportReasonEntity>() {
        @Override
        public ReportReasonEntity createFromParcel(Parcel source) {
            return new ReportReasonEntity(source);
        }

        @Override
        public ReportReasonEntity[] newArray(int size) {
            return new ReportReasonEntity[size];
        }
    };
}
