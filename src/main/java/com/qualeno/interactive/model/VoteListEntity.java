/*
 * Holds a vote: its options as the BaseListEntity results, a time window, and a status pushed in
 * from the owning interactive entity. isVoteEnd and isVoteStart compare the window, in seconds,
 * with the current clock. The whole object travels as a Parcelable.
 */
package com.qualeno.interactive.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class VoteListEntity extends BaseListEntity<VoteEntity> implements Parcelable {
    public List<VoteEntity> options;
    public long end_time;
    public long start_time;
    public String type;
    /**
     * Set only through setStatus or the parcel; while it is null, isVoteEnd reports the vote as
     * ended.
     */
    private String status;
    public String title;

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public List<VoteEntity> getResults() {
        return options;
    }

    @Override
    public void setResults(List<VoteEntity> results) {
        options=results;
    }

    public VoteListEntity() {
    }

    public boolean isVoteEnd() {
        // The vote has ended when status is not "published" or end_time has passed in seconds. For
        // example, end_time 1000 with the clock at 1001 s gives -1, so true. At exactly end_time
        // the difference is 0 and the vote still counts as open.
        return !TextUtils.equals(status, "published") || end_time - System.currentTimeMillis() / 1000 < 0;
    }

    public boolean isVoteStart() {
        // The vote has started only strictly after start_time; at exactly start_time the
        // difference is 0, so false.
        return System.currentTimeMillis() / 1000 - start_time > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // status is written too, so a restored vote keeps whatever setStatus gave it; the Parcel
        // constructor reads the fields in this order.
        dest.writeTypedList(this.options);
        dest.writeLong(this.end_time);
        dest.writeLong(this.start_time);
        dest.writeString(this.type);
        dest.writeString(this.status);
        dest.writeString(this.title);
    }

    protected VoteListEntity(Parcel in) {
        this.options = in.createTypedArrayList(VoteEntity.CREATOR);
        this.end_time = in.readLong();
        this.start_time = in.readLong();
        this.type = in.readString();
        this.status = in.readString();
        this.title = in.readString();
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
