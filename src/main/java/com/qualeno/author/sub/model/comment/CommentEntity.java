/*
 * Models one comment with its text, excellence and highlight markers, vote counts, creation time
 * and link. It also holds three nested parcelables: the commenting user, the article and the
 * parent comment. writeToParcel and the Parcel constructor handle the fields in one fixed
 * sequence, with the nested objects last, each written and read as a self-contained block.
 */
package com.qualeno.author.sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.author.sub.model.article.child.UserEntity;

public class CommentEntity implements Parcelable {

    public String id;
    public String content;
    /**
     * Kept as an int and parceled with writeInt, unlike isHighlight, which travels as a byte.
     */
    public int isExcellent;
    public boolean isHighlight;
    /**
     * Vote counts are strings, so any arithmetic on them needs parsing first.
     */
    public String upVotes;
    public String downVotes;
    public String createdAt;
    public String url;
    /**
     * Uses the imported article.child UserEntity, while parent.user uses the comment-package
     * UserEntity, which has extra name and url fields.
     */
    public UserEntity user;
    public CommentArticleEntity article;
    public CommentParent parent;

    public CommentEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeInt(this.isExcellent);
        dest.writeByte(this.isHighlight ? (byte) 1 : (byte) 0);
        dest.writeString(this.upVotes);
        dest.writeString(this.downVotes);
        dest.writeString(this.createdAt);
        dest.writeString(this.url);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.article, flags);
        dest.writeParcelable(this.parent, flags);
    }

    protected CommentEntity(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.isExcellent = in.readInt();
        this.isHighlight = in.readByte() != 0;
        this.upVotes = in.readString();
        this.downVotes = in.readString();
        this.createdAt = in.readString();
        this.url = in.readString();
        // Each nested read passes its own class's loader; a null written on the other side comes
        // back as null here.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.article = in.readParcelable(CommentArticleEntity.class.getClassLoader());
        this.parent = in.readParcelable(CommentParent.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommentEntity> CREATOR = new CommentEntityCreator();
}
