/*
 * Holds one page of chosen articles for a theme and exposes it to BaseListEntity paging through
 * getResults and setResults, which read and replace the same items list. The list can also cross
 * process or screen boundaries as a parcel.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.theme.entity.detail.ResourceArticleEntity;

import java.util.List;

public class ThemeChosenArticleListEntity extends BaseListEntity<ResourceArticleEntity> implements Parcelable {
    public List<ResourceArticleEntity> items;

    @Override
    public List<ResourceArticleEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ResourceArticleEntity> results) {
        this.items = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor rebuilds this list with ResourceArticleEntity.CREATOR. A null
        // list is written and read back as null.
        dest.writeTypedList(this.items);
    }

    public ThemeChosenArticleListEntity() {
    }

    protected ThemeChosenArticleListEntity(Parcel in) {
        this.items = in.createTypedArrayList(ResourceArticleEntity.CREATOR);
    }

    public static final Creator<ThemeChosenArticleListEntity> CREATOR = new Creator<ThemeChosenArticleListEntity>() {
        @Override
        public ThemeChosenArticleListEntity createFromParcel(Parcel source) {
            return new ThemeChosenArticleListEntity(source);
        }

        @Override
        public ThemeChosenArticleListEntity[] newArray(int size) {
            return new ThemeChosenArticleListEntity[size];
        }
    };
}
