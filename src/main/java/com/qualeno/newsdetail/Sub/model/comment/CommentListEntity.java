/*
 * One page of comments plus the thread they belong to, exposed through the BaseListEntity results
 * accessors, which read and write the comments list. The total count comes from the thread's
 * comment count. Only comments and thread survive parcelling.
 */
package com.qualeno.newsdetail.Sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.newsdetail.Sub.model.comment.child.ThreadEntity;
import com.qualeno.rpc.model.BaseListEntity;

import java.util.List;

public class CommentListEntity extends BaseListEntity<CommentEntity> implements Parcelable {
    public ThreadEntity thread;
    public List<CommentEntity> comments;
    /**
     * hotCount is not parcelled, so it goes back to 0 after unparcelling.
     */
    private int hotCount = 0;

    @Override
    public void setResults(List<CommentEntity> results) {
        comments = results;
    }

    @Override
    public List<CommentEntity> getResults() {
        return comments;
    }

    public CommentListEntity() {
    }

    public int getHotCount() {
        return hotCount;
    }

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
    }


    @Override
    public long getTotalCount() {
        // thread must be non-null, or this throws NullPointerException.
        return thread.numComments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The comments list is written before thread, and the Parcel constructor reads them in the
        // same order.
        dest.writeTypedList(this.comments);
        dest.writeParcelable(this.thread, flags);
    }

    protected CommentListEntity(Parcel in) {
        this.comments = in.createTypedArrayList(CommentEntity.CREATOR);
        this.thread = in.readParcelable(ThreadEntity.class.getClassLoader());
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
