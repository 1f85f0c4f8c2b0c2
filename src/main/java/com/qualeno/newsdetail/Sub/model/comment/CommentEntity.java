/*
 * Parcelable comment model holding its author, an optional parent comment, vote counts as strings,
 * and the current user's like and dislike state. For ExpandItem it builds display text lazily: the
 * raw content, or the content merged with the parent's author and text, is formatted and converted
 * once and then cached. It also carries an expand flag and a comment type set from outside.
 */
package com.qualeno.newsdetail.Sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.widget.ExpandItem;
import com.qualeno.helper.utils.text.HtmlTextConverter;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.newsdetail.Sub.model.comment.child.ParentEntity;
import com.qualeno.newsdetail.Sub.model.comment.child.PostEntity;
import com.qualeno.newsdetail.Sub.model.comment.child.UserEntity;

/**
 * 评论
 */
public class CommentEntity implements Parcelable, ExpandItem {

    /**
     * HOTCOMMENT and CUSTOMCOMMENT are values for commentType; the default 0 matches neither.
     */
    public static final int HOTCOMMENT = 10;
    public static final int CUSTOMCOMMENT = 11;
    public String id;
    public ParentEntity parent;
    public String threadId;
    public String content;
    public String upVotes;
    public String downVotes;
    public String createdAt;
    public UserEntity user;
    public String shareUrl;
    public PostEntity post;
    /**
     * isLike and isDisLike choose the vote codes CommentFragment sends.
     */
    public boolean isLike = false;
    private String contentHtml;
    public boolean isDisLike = false;
    private CharSequence html;
    private boolean isExpand = false;
    private int commentType = 0;

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    /**
     * When a parent exists, parent.user must be non-null. The result is cached only when it is
     * non-empty, so empty content is rebuilt on every call.
     */
    private String getContentHtml() {
        if (TextUtils.isEmpty(contentHtml)) {
            if (parent != null) {
                contentHtml = TextFormatter.format(content, parent.user.name, parent.content);
            } else {
                contentHtml = content;
            }
        }
        return contentHtml;
    }

    @Override
    public CharSequence getHtml() {
        // The converted text is cached in html after the first non-empty result.
        if (TextUtils.isEmpty(html)) {
            html = HtmlTextConverter.convert((CharSequence) TextFormatter.format(getContentHtml()));
        }
        return html;
    }

    @Override
    public CharSequence getHtmlWithoutP() {
        // Shares the html cache and the same conversion as getHtml, so both return the same text.
        if (TextUtils.isEmpty(html)) {
            html = HtmlTextConverter.convert((CharSequence) TextFormatter.format(getContentHtml()));
        }
        return html;
    }

    @Override
    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public CommentEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly; commentType, contentHtml and
        // html are not written, so after unparcelling the type is 0 and the text is rebuilt.
        dest.writeString(this.id);
        dest.writeParcelable(this.parent, flags);
        dest.writeString(this.threadId);
        dest.writeString(this.content);
        dest.writeString(this.upVotes);
        dest.writeString(this.downVotes);
        dest.writeString(this.createdAt);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.shareUrl);
        dest.writeParcelable(this.post, flags);
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisLike ? (byte) 1 : (byte) 0);
    }

    protected CommentEntity(Parcel in) {
        this.id = in.readString();
        this.parent = in.readParcelable(ParentEntity.class.getClassLoader());
        this.threadId = in.readString();
        this.content = in.readString();
        this.upVotes = in.readString();
        this.downVotes = in.readString();
        this.createdAt = in.readString();
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.shareUrl = in.readString();
        this.post = in.readParcelable(PostEntity.class.getClassLoader());
        // Reads the three flags in the same order they were written.
        this.isExpand = in.readByte() != 0;
        this.isLike = in.readByte() != 0;
        this.isDisLike = in.readByte() != 0;
    }

    /**
     * Android's Parcelable contract needs this CREATOR to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<CommentEntity> CREATOR = new Parcelable.Creator<CommentEntity>() {
        @Override
        public CommentEntity createFromParcel(Parcel source) {
            return new CommentEntity(source);
        }

        @Override
        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };
}
