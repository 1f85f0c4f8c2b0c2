/*
 * A balance change record (amount changed, description, creation time) that can be parceled and
 * identified in list adapters. getHeaderId groups records by the year and month of created_at, and
 * getUniqueId joins all three fields into one key.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.helper.utils.date.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 余额明细
 */
public class BalanceDetailEntity implements Parcelable, UniqueItem {

    public int balance_changed;
    public String description;
    public long created_at;


    /**
     * Formats created_at with the yyyyMM pattern and parses the six digits as a long, so records
     * from the same month share one header id.
     */
    public long getHeaderId() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM", Locale.CHINA);
            return Long.valueOf(TimeFormatter.format(created_at, simpleDateFormat));
        } catch (NumberFormatException e) {
            // Only a parse failure is caught here; it returns -1 as the header id, and any other
            // exception from the formatter propagates.
            e.printStackTrace();
        }
        return -1;
    }
    public BalanceDetailEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.balance_changed);
        dest.writeString(this.description);
        dest.writeLong(this.created_at);
    }

    protected BalanceDetailEntity(Parcel in) {
        this.balance_changed = in.readInt();
        this.description = in.readString();
        this.created_at = in.readLong();
    }

    public static final Creator<BalanceDetailEntity> CREATOR = new Creator<BalanceDetailEntity>() {
        @Override
        public BalanceDetailEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public BalanceDetailEntity[] newArray(int size) {
            return newTypedArray(size);
        }

        public BalanceDetailEntity createEntity(Parcel in) {
            return new BalanceDetailEntity(in);
        }

        public BalanceDetailEntity[] newTypedArray(int size) {
            return new BalanceDetailEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getUniqueId() {
        // Joins the fields with underscores, e.g. -50, "x" and 7 give "-50_x_7"; a null
        // description appears as "null" in the key.
        return balance_changed+"_"+description+"_"+created_at;
    }
}
