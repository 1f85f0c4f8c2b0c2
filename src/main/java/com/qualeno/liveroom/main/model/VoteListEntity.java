/*
 * Wraps one page of VoteEntity results for the shared list base class and makes it parcelable.
 * Only results is written, as a typed list, and it is read back with VoteEntity.CREATOR.
 */
package com.qualeno.liveroom.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class VoteListEntity extends BaseListEntity<VoteEntity> implements Parcelable {
    public List<VoteEntity> results;

    @Override
    public List<VoteEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<VoteEntity> results) {
        this.results = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, and reading that back gives null results.
        dest.writeTypedList(this.results);
    }

    public VoteListEntity() {
    }

    protected VoteListEntity(Parcel in) {
        this.results = in.createTypedArrayList(VoteEntity.CREATOR);
    }

    public static final Parcelable.Creator<VoteListEntity> CREATOR = new Parcelable.Creator<VoteListEntity>() {
        @Override
        public VoteListEntity createFromParcel(Parcel source) {
            return new VoteListEntity(source);
        }

        @Override
        public VoteListEntity[] newArray(int size) {
            return new VoteListEntity[size];
        }
    };
}
