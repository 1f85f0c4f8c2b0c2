/*
 * The list form of the blacklist used by the shared list base. getResults and setResults expose
 * the results field. Parceling writes only that list: writeTypedList on the way out and
 * createTypedArrayList with ResultsBean's CREATOR on the way back, and the two must stay paired.
 * Any state held by BaseListEntity is not written by writeToParcel.
 */
package com.qualeno.setting.blacklist.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class BlackListListEntity extends BaseListEntity<BlackListEntity.ResultsBean> implements Parcelable {
    public List<BlackListEntity.ResultsBean> results;

    @Override
    public List<BlackListEntity.ResultsBean> getResults() {
        return results;
    }

    @Override
    public void setResults(List<BlackListEntity.ResultsBean> results) {
        this.results = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.results);
    }

    public BlackListListEntity() {
    }

    /**
     * Builds a new ArrayList of ResultsBean from the typed entries that writeTypedList wrote.
     */
    protected BlackListListEntity(Parcel in) {
        this.results = in.createTypedArrayList(BlackListEntity.ResultsBean.CREATOR);
    }

    public static final Parcelable.Creator<BlackListListEntity> CREATOR = new Parcelable.Creator<BlackListListEntity>() {
        @Override
        public BlackListListEntity createFromParcel(Parcel source) {
            return new BlackListListEntity(source);
        }

        @Override
        public BlackListListEntity[] newArray(int size) {
            return new BlackListListEntity[size];
        }
    };
}
