/*
 * Wraps a single summary string as a list-adapter row that can cross a Parcel. The summary text
 * also serves as the row's unique id.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class ThemeGroupSummaryEntity implements Parcelable, UniqueItem {
    public String summary;
    /**
     * Rows with identical summaries report the same id; a null summary yields a null id.
     */
    @Override
    public String getUniqueId() {
        return summary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the summary string is written, matching the single read in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.summary);
    }

    public ThemeGroupSummaryEntity() {
    }

    protected ThemeGroupSummaryEntity(Parcel in) {
        this.summary = in.readString();
    }

    public static final Parcelable.Creator<ThemeGroupSummaryEntity> CREATOR = new Parcelable.Creator<ThemeGroupSummaryEntity>() {
        @Override
        public ThemeGroupSummaryEntity createFromParcel(Parcel source) {
            return new ThemeGroupSummaryEntity(source);
        }

        @Override
        public ThemeGroupSummaryEntity[] newArray(int size) {
            return new ThemeGroupSummaryEntity[size];
        }
    };
}
