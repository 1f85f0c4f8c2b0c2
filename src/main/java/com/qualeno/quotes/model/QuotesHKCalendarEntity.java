/*
 * A Parcelable data holder for one calendar row whose fields keep snake_case names, repeated as
 * they stand by the getters and setters. writeToParcel writes the nine fields in a fixed order,
 * and the Parcel constructor reads them back in that same order; CREATOR uses that constructor to
 * rebuild instances and to make arrays.
 */
package com.qualeno.quotes.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One Hong Kong calendar entry: a new listing (price range, listing date), an earnings report
 * (estimated EPS, report date) or a shareholder meeting (type, date). Dates are Unix seconds.
 */
public class QuotesHKCalendarEntity implements Parcelable {

    private String company_name;
    private String code;
    private String country_id;
    private long public_date;
    /**
     * The price bounds and the EPS estimate are kept as strings, and this class does no number
     * parsing or formatting on them.
     */
    private String price_floor;
    private String price_upper;
    private String eps_estimate;
    private String meeting_type;
    private long meeting_date;

    /**
     * The no-argument constructor lets an instance start empty and be filled through the setters.
     */
    public QuotesHKCalendarEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: three strings, a long, four
     * strings, then a long. Changing one side without the other shifts every later value.
     */
    protected QuotesHKCalendarEntity(Parcel in) {
        company_name = in.readString();
        code = in.readString();
        country_id = in.readString();
        public_date = in.readLong();
        price_floor = in.readString();
        price_upper = in.readString();
        eps_estimate = in.readString();
        meeting_type = in.readString();
        meeting_date = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(company_name);
        dest.writeString(code);
        dest.writeString(country_id);
        dest.writeLong(public_date);
        dest.writeString(price_floor);
        dest.writeString(price_upper);
        dest.writeString(eps_estimate);
        dest.writeString(meeting_type);
        dest.writeLong(meeting_date);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to unparcel this type, and it delegates to the
     * Parcel constructor.
     */
    public static final Creator<QuotesHKCalendarEntity> CREATOR = new Creator<QuotesHKCalendarEntity>() {
        @Override
        public QuotesHKCalendarEntity createFromParcel(Parcel in) {
            return new QuotesHKCalendarEntity(in);
        }

        @Override
        public QuotesHKCalendarEntity[] newArray(int size) {
            return new QuotesHKCalendarEntity[size];
        }
    };

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    /**
     * public_date is in seconds, so multiply it by 1000 before passing it to millisecond APIs such
     * as java.util.Date; for example, 1700000000 s becomes 1700000000000 ms.
     */
    public long getPublic_date() {
        return public_date;
    }

    public void setPublic_date(long public_date) {
        this.public_date = public_date;
    }

    public String getPrice_floor() {
        return price_floor;
    }

    public void setPrice_floor(String price_floor) {
        this.price_floor = price_floor;
    }

    public String getPrice_upper() {
        return price_upper;
    }

    public void setPrice_upper(String price_upper) {
        this.price_upper = price_upper;
    }

    public String getEps_estimate() {
        return eps_estimate;
    }

    public void setEps_estimate(String eps_estimate) {
        this.eps_estimate = eps_estimate;
    }

    public String getMeeting_type() {
        return meeting_type;
    }

    public void setMeeting_type(String meeting_type) {
        this.meeting_type = meeting_type;
    }

    public long getMeeting_date() {
        return meeting_date;
    }

    public void setMeeting_date(long meeting_date) {
        this.meeting_date = meeting_date;
    }
}
