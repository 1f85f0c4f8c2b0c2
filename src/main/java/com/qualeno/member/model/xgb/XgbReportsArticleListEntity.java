/*
 * Wraps a page of report articles for the base list type: setResults and getResults write and read
 * the single items field. Only that list goes into a Parcel, with each article written through its
 * own writeToParcel and rebuilt through its CREATOR.
 */
package com.qualeno.member.model.xgb;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class XgbReportsArticleListEntity extends BaseListEntity<XgbReportArticleEntity> implements Parcelable {

    public List<XgbReportArticleEntity> items;

    @Override
    public void setResults(List<XgbReportArticleEntity> results) {
        this.items = results;
    }

    @Override
    public List<XgbReportArticleEntity> getResults() {
        return items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    public XgbReportsArticleListEntity() {
    }

    protected XgbReportsArticleListEntity(Parcel in) {
        // A null items list is written as a null marker and comes back as null, not as an empty
        // list.
        this.items = in.createTypedArrayList(XgbReportArticleEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<XgbReportsArticleListEntity> CREATOR = new Creator<XgbReportsArticleListEntity>() {
        @Override
        public XgbReportsArticleListEntity createFromParcel(Parcel source) {
            return new XgbReportsArticleListEntity(source);
        }

        @Override
        public XgbReportsArticleListEntity[] newArray(int size) {
            return new XgbReportsArticleListEntity[size];
        }
    };
}
