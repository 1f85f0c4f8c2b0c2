/*
 * Describes the article a comment belongs to: its channel, title, permalink, thread and comment
 * ids, a response string and a user record. Parceling writes the six strings and then the nested
 * article.child UserEntity, and reads them back in the same sequence.
 */
package com.qualeno.author.sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.author.sub.model.article.child.UserEntity;

public class CommentArticleEntity implements Parcelable {

    public String channel;
    public String title;
    public String permalink;
    public String threadId;
    public String id;
    public String response;
    public UserEntity user;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channel);
        dest.writeString(this.title);
        dest.writeString(this.permalink);
        dest.writeString(this.threadId);
        dest.writeString(this.id);
        dest.writeString(this.response);
        // writeParcelable records the class name before the user's own fields, and writes a null
        // marker when user is null, so the reader can rebuild the user or get null back.
        dest.writeParcelable(this.user, flags);
    }

    public CommentArticleEntity() {
    }

    protected CommentArticleEntity(Parcel in) {
        this.channel = in.readString();
        this.title = in.readString();
        this.permalink = in.readString();
        this.threadId = in.readString();
        this.id = in.readString();
        this.response = in.readString();
        // Uses UserEntity's class loader so the class named in the parcel can be found; this is
        // the imported article.child UserEntity, not the one in the comment package.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommentArticleEntity> CREATOR = new CommentArticleEntityCreator();
}
