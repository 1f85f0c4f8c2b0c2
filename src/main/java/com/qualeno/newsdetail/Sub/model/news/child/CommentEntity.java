/*
 * Summarises the comment thread attached to a news detail and round-trips it through a Parcel,
 * writing seven strings in writeToParcel and reading them back in the same order in the protected
 * constructor.
 */
package com.qualeno.newsdetail.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新闻详情的评论
 **/
public class CommentEntity implements Parcelable {

    public String id;
    public String permalink;
    public String title;
    /**
     * The count is a string here, unlike the long in the comment package's ThreadEntity, so it is
     * written with writeString and may be null.
     */
    public String numComments;
    public String lastCommentAt;
    public String channel;
    public String commentStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.permalink);
        dest.writeString(this.title);
        dest.writeString(this.numComments);
        dest.writeString(this.lastCommentAt);
        dest.writeString(this.channel);
        dest.writeString(this.commentStatus);
    }

    public CommentEntity() {
    }

    protected CommentEntity(Parcel in) {
        this.id = in.readString();
        this.permalink = in.readString();
        this.title = in.readString();
        this.numComments = in.readString();
        this.lastCommentAt = in.readString();
        this.channel = in.readString();
        this.commentStatus = in.readString();
    }

    public static final Creator<CommentEntity> CREATOR = new CommentEntityCreator();
}
