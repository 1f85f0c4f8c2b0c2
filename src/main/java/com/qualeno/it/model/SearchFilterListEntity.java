/*
 * Groups the options of one filter under the request key filterKey. getFilterString turns the
 * selected options into the parameter value and clearSelect resets them. The whole group, options
 * included, can travel in a Parcel.
 */
package com.qualeno.it.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class SearchFilterListEntity implements Parcelable {
    public String filterKey;
    public List<SearchFilterEntity> items;

    /**
     * Joins the tags of selected options with commas, skipping any option whose tag is null or
     * empty, such as the leading all option. With tags a, b, c and a, c selected, the builder
     * holds "a,c," and the trailing comma is cut to give "a,c". With nothing selected it returns
     * an empty string.
     */
    public String getFilterString() {
        StringBuilder builder = new StringBuilder();
        for (SearchFilterEntity item : items) {
            if (item.isSelect && !TextUtils.isEmpty(item.tag)) {
                builder.append(item.tag).append(",");
            }
        }
        String temp = "";
        if (builder.length() > 0) {
            temp = builder.substring(0, builder.length() - 1);
        }
        return temp;
    }

    public void clearSelect() {
        for (SearchFilterEntity item : items) {
            item.isSelect = false;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filterKey);
        dest.writeTypedList(this.items);
    }

    public SearchFilterListEntity() {
    }

    protected SearchFilterListEntity(Parcel in) {
        this.filterKey = in.readString();
        this.items = in.createTypedArrayList(SearchFilterEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SearchFilterListEntity> CREATOR = new Parcelable.Creator<SearchFilterListEntity>() {
        @Override
        public SearchFilterListEntity createFromParcel(Parcel source) {
            return new SearchFilterListEntity(source);
        }

        @Override
        public SearchFilterListEntity[] newArray(int size) {
            return new SearchFilterListEntity[size];
        }
    };
}
