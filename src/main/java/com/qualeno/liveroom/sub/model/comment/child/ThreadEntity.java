/*
 * Holds a comment thread's link, title, comment count, last comment time, channel and comment
 * status, and writes them to a Parcel in the same order the Parcel constructor reads them.
 */
package com.qualeno.liveroom.sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 回复主帖实体
 */
public class ThreadEntity implements Parcelable {

    public String id;
    public String permalink;
    public String title;
    public long numComments;
    public String lastCommentAt;
    public String channel;
    public String commentStatus;

    public ThreadEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.permalink);
        dest.writeString(this.title);
        // The comment count goes in as a long between strings, so the constructor must call
        // readLong at this same position or every field after it would be read from the wrong
        // place.
        dest.writeLong(this.numComments);
        dest.writeString(this.lastCommentAt);
        dest.writeString(this.channel);
        dest.writeString(this.commentStatus);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, with the long read fourth.
     */
    protected ThreadEntity(Parcel in) {
        this.id = in.readString();
        this.permalink = in.readString();
        this.title = in.readString();
        this.numComments = in.readLong();
        this.lastCommentAt = in.readString();
        this.channel = in.readString();
        this.commentStatus = in.readString();
    }

    public static final Creator<ThreadEntity> CREATOR = new ThreadEntityCreator();
}
