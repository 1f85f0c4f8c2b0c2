/*
 * Holds one page of discussions under BaseListEntity's getResults/setResults contract. It is
 * parcelable by writing only the results list, so writeToParcel carries no other state across a
 * round trip.
 */
package com.qualeno.wits.main.model.discussion;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class DiscussionListEntity extends BaseListEntity<DiscussionEntity> implements Parcelable {

    public List<DiscussionEntity> results;

    @Override
    public List<DiscussionEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<DiscussionEntity> results) {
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

    public DiscussionListEntity() {
    }

    protected DiscussionListEntity(Parcel in) {
        // The list is rebuilt with DiscussionEntity.CREATOR. A list that was null when written
        // comes back as null.
        this.results = in.createTypedArrayList(DiscussionEntity.CREATOR);
    }

    public static final Creator<DiscussionListEntity> CREATOR = new DiscussionListEntityCreator();
}
