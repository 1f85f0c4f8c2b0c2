/*
 * Describes a comment thread and round-trips it through a Parcel; writeToParcel and the protected
 * constructor share one fixed field order, so any added field must go at the same position in
 * both.
 */
package com.qualeno.newsdetail.Sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ThreadEntity implements Parcelable {

    public String id;
    public String permalink;
    public String title;
    /**
     * Unlike the string counts elsewhere, this is a primitive long, so it defaults to 0 rather
     * than null and is stored with writeLong.
     */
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
        dest.writeLong(this.numComments);
        dest.writeString(this.lastCommentAt);
        dest.writeString(this.channel);
        dest.writeString(this.commentStatus);
    }

    protected ThreadEntity(Parcel in) {
        this.id = in.readString();
        this.permalink = in.readString();
        this.title = in.readString();
        // Must be readLong to match writeLong; reading it as a string would shift every later
        // field.
        this.numComments = in.readLong();
        this.lastCommentAt = in.readString();
        this.channel = in.readString();
        this.commentStatus = in.readString();
    }

    public static final Creator<ThreadEntity> CREATOR = new ThreadEntityCreator();
}
