/*
 * Wraps one page of comments with a separate total_count, plugs items into the shared list base
 * class through getResults and setResults, and parcels both values.
 */
package com.qualeno.messagecenter.sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class CommentListEntity extends BaseListEntity<CommentEntity> implements Parcelable{
    public int total_count;
    /**
     * total_count is not derived from items.size(); the two are set and parcelled independently.
     */
    public List<CommentEntity> items;

    @Override
    public void setResults(List<CommentEntity> results) {
        items = results;
    }

    @Override
    public List<CommentEntity> getResults() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total_count);
        // Each element is written through CommentEntity.writeToParcel; a null list is written as a
        // marker, and createTypedArrayList then returns null rather than an empty list.
        dest.writeTypedList(this.items);
    }

    public CommentListEntity() {
    }

    protected CommentListEntity(Parcel in) {
        this.total_count = in.readInt();
        this.items = in.createTypedArrayList(CommentEntity.CREATOR);
    }

    public static final Parcelable.Creator<CommentListEntity> CREATOR = new Parcelable.Creator<CommentListEntity>() {
        @Override
        public CommentListEntity createFromParcel(Parcel source) {
            return new CommentListEntity(source);
        }

        @Override
        public CommentListEntity[] newArray(int size) {
            return new CommentListEntity[size];
        }
    };
}
