/*
 * Report record that Android can parcel, identified for UniqueItem by its numeric id. The Parcel
 * constructor reads id, prodCode, title, pubDate, type and org_name_disc in the same order
 * writeToParcel writes them, and both must change together.
 */
package com.qualeno.quotes.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class QuotesHSAReportEntity implements Parcelable ,UniqueItem{


    public long id;
    public String prodCode;
    public String title;
    public long pubDate;
    public int type;
    public String org_name_disc;
    /**
     * Converts the long id to text: id 1024 gives "1024", and an unset id gives "0".
     */
    public String getUniqueId() {
        return String.valueOf(id);
    }

    public QuotesHSAReportEntity() {
    }

    public int getType() {
        return type;
    }

    /**
     * This field order is the parcel layout; the longs, strings and int are read back by position,
     * so a mismatch corrupts every later field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(prodCode);
        dest.writeString(title);
        dest.writeLong(pubDate);
        dest.writeInt(type);
        dest.writeString(org_name_disc);
    }

    protected QuotesHSAReportEntity(Parcel in) {
        id = in.readLong();
        prodCode = in.readString();
        title = in.readString();
        pubDate = in.readLong();
        type = in.readInt();
        org_name_disc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<QuotesHSAReportEntity> CREATOR = new Creator<QuotesHSAReportEntity>() {
        @Override
        public QuotesHSAReportEntity createFromParcel(Parcel parcel) {
            return new QuotesHSAReportEntity(parcel);
        }

        @Override
        public QuotesHSAReportEntity[] newArray(int i) {
            return new QuotesHSAReportEntity[i];
        }
    };


}
