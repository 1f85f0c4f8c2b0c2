/*
 * Groups a report section: a title, the only_chosen and vipTyp values, the category and tag lists,
 * and a nested article list. It reports the MEMBER_XGB_REPORT resource type. It parcels its fields
 * as title, vipTyp, only_chosen, categories, tags and then the article list, and the Parcel
 * constructor reads them back in that order.
 */
package com.qualeno.member.model.xgb;

import android.os.Parcel;

import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

import java.util.List;

public class XgbReportEntity implements BaseGroupEntity{
    public String title;
    public int only_chosen;
    public String vipTyp ;
    public List<XgbCategoryEntity> categoryItems;
    public List<XgbTagEntity> tagItems;
    public XgbReportsArticleListEntity xgbReports;

    @Override
    public ResourceType getResourceType() {
        return ResourceType.MEMBER_XGB_REPORT;
    }

    @Override
    public String getResourceTitle() {
        return title;
    }

    @Override
    public String getUniqueId() {
        // The id joins the current time in milliseconds with only_chosen, so calls made at
        // different times give different ids; at time 1000 with only_chosen 1 it is "10001".
        return System.currentTimeMillis()+""+only_chosen;
    }

    public XgbReportEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.vipTyp);
        dest.writeInt(this.only_chosen);
        dest.writeTypedList(this.categoryItems);
        dest.writeTypedList(this.tagItems);
        // The nested list is written with its class name, so reading it back needs a class loader
        // that can find that class.
        dest.writeParcelable(this.xgbReports, flags);
    }

    protected XgbReportEntity(Parcel in) {
        this.title = in.readString();
        this.vipTyp = in.readString();
        this.only_chosen = in.readInt();
        this.categoryItems = in.createTypedArrayList(XgbCategoryEntity.CREATOR);
        this.tagItems = in.createTypedArrayList(XgbTagEntity.CREATOR);
        this.xgbReports = in.readParcelable(XgbReportsArticleListEntity.class.getClassLoader());
    }

    public static final Creator<XgbReportEntity> CREATOR = new Creator<XgbReportEntity>() {
        @Override
        public XgbReportEntity createFromParcel(Parcel source) {
            return new XgbReportEntity(source);
        }

        @Override
        public XgbReportEntity[] newArray(int size) {
            return new XgbReportEntity[size];
        }
    };
}
