/*
 * Wraps a page of CommentEntity results for the rpc list base class and can be parceled, carrying
 * only the results list.
 */
package com.qualeno.newsmain.Sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.rpc.model.BaseListEntity;

import java.util.List;

public class CommentListEntity extends BaseListEntity<CommentEntity> implements Parcelable {

    public List<CommentEntity> results;

    public CommentListEntity() {
    }

    @Override
    public List<CommentEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<CommentEntity> source) {
        this.results = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only results is written, as a typed list; fields kept by the base class are not carried
        // across the parcel.
        dest.writeTypedList(this.results);
    }

    protected CommentListEntity(Parcel in) {
        // Rebuilds each comment through CommentEntity.CREATOR, mirroring writeTypedList above.
        this.results = in.createTypedArrayList(CommentEntity.CREATOR);
    }

    public static final Creator<CommentListEntity> CREATOR = new Creator<CommentListEntity>() {
        public CommentListEntity createFromParcel(Parcel source) {
            return new CommentListEntity(source);
        }

        public CommentListEntity[] newArray(int size) {
            return new CommentListEntity[size];
        }
    };
}
