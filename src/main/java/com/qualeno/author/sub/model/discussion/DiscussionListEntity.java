/*
 * Makes a list of discussions both a BaseListEntity, whose results are the results field, and a
 * Parcelable that carries only that list.
 */
package com.qualeno.author.sub.model.discussion;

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
        this.results=results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes each DiscussionEntity through its own writeToParcel; a null list is marked so the
        // reader gets null back.
        dest.writeTypedList(this.results);
    }

    public DiscussionListEntity() {
    }

    protected DiscussionListEntity(Parcel in) {
        // Rebuilds each element with DiscussionEntity.CREATOR, so the element type must match what
        // writeTypedList wrote.
        this.results = in.createTypedArrayList(DiscussionEntity.CREATOR);
    }

    public static final Parcelable.Creator<DiscussionListEntity> CREATOR = new DiscussionListEntityCreator();
}
