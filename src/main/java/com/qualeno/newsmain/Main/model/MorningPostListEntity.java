/*
 * A page of morning posts together with the report they belong to. fastjson fills items from the
 * report_items key, and getResults and setResults expose that list to BaseListEntity. Parceling
 * writes the report first and then the items.
 */
package com.qualeno.newsmain.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class MorningPostListEntity extends BaseListEntity<MorningPostEntity> implements Parcelable {
    public ReportEntity report;
    /**
     * Maps the JSON key report_items onto this field, so the JSON name differs from the field
     * name.
     */
    @JSONField(name = "report_items")
    public List<MorningPostEntity> items;

    public ReportEntity getReport() {
        return report;
    }

    public void setReport(ReportEntity report) {
        this.report = report;
    }

    @Override
    public List<MorningPostEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<MorningPostEntity> results) {
        this.items = results;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the report's class along with its data. A null report is allowed
        // and reads back as null.
        dest.writeParcelable(this.report, flags);
        dest.writeTypedList(this.items);
    }

    public MorningPostListEntity() {
    }

    protected MorningPostListEntity(Parcel in) {
        // ReportEntity's class loader is passed so that the class name stored by writeParcelable
        // can be resolved when reading.
        this.report = in.readParcelable(ReportEntity.class.getClassLoader());
        this.items = in.createTypedArrayList(MorningPostEntity.CREATOR);
    }

    public static final Parcelable.Creator<MorningPostListEntity> CREATOR = new Parcelable.Creator<MorningPostListEntity>() {
        @Override
        public MorningPostListEntity createFromParcel(Parcel source) {
            return new MorningPostListEntity(source);
        }

        @Override
        public MorningPostListEntity[] newArray(int size) {
            return new MorningPostListEntity[size];
        }
    };
}
