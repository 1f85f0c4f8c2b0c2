/*
 * Holds one category of content items with the category's key and name. It serves as a paged list
 * through getResults and setResults and as an adapter item identified by its key. It is written to
 * a parcel as key, name, then the item list.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

/**
 * title: 内容元
 */

public class ThemeContentListEntity extends BaseListEntity<ThemeContentEntity> implements Parcelable, UniqueItem {
    public String categoryKey;
    public String categoryName;
    /**
     * Backing list for getResults and setResults. The paging base class reads and replaces this
     * same reference.
     */
    public List<ThemeContentEntity> items;


    @Override
    public List<ThemeContentEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ThemeContentEntity> results) {
        this.items = results;
    }

    public ThemeContentListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryKey);
        dest.writeString(this.categoryName);
        dest.writeTypedList(this.items);
    }

    protected ThemeContentListEntity(Parcel in) {
        this.categoryKey = in.readString();
        this.categoryName = in.readString();
        // Items are rebuilt with ThemeContentEntity.CREATOR, so they come back as that subtype. A
        // null list stays null.
        this.items = in.createTypedArrayList(ThemeContentEntity.CREATOR);
    }

    @Override
    public String getUniqueId() {
        // Unlike the channel entities, the id is the category key alone. Two lists with the same
        // key but different names count as the same item, and a null key gives a null id.
        return categoryKey;
    }

    public static final Creator<ThemeContentListEntity> CREATOR = new Creator<ThemeContentListEntity>() {
        @Override
        public ThemeContentListEntity createFromParcel(Parcel source) {
            return new ThemeContentListEntity(source);
        }

        @Override
        public ThemeContentListEntity[] newArray(int size) {
            return new ThemeContentListEntity[size];
        }
    };
}
