/*
 * Wraps one page of comments and its thread for the shared list base class: setResults and
 * getResults map to the comments list, and the total count comes from the thread. Only comments
 * and thread are parcelled, so hotCount is 0 after a restore.
 */
package com.qualeno.liveroom.sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.liveroom.sub.model.comment.child.ThreadEntity;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class CommentListEntity extends BaseListEntity<CommentEntity> implements Parcelable {

    public static final Creator<CommentListEntity> CREATOR = new CommentListCreator();
    public List<CommentEntity> comments;
    public ThreadEntity thread;
    private int hotCount;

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
        // Needs thread to be set; without one this throws NullPointerException.
        return thread.numComments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.comments);
        dest.writeParcelable(this.thread, flags);
    }

    protected CommentListEntity(Parcel in) {
        this.comments = in.createTypedArrayList(CommentEntity.CREATOR);
        this.thread = in.readParcelable(ThreadEntity.class.getClassLoader());
    }

    public void addHeader(List<CommentEntity> heads) {
        // Inserts heads in order before the existing items, so [c, d] with heads [a, b] becomes
        // [a, b, c, d]; comments must be non-null and modifiable.
        comments.addAll(0, heads);
    }
}
