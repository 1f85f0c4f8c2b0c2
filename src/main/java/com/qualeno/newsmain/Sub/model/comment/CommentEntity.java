/*
 * Models one comment and supplies its display text to an expandable list item. The text is built
 * lazily from content and, for a reply, from the parent author's name. getHtml and getHtmlWithoutP
 * both start from getContentHtml and then format that text. Their results are cached in private
 * fields that are not written to the parcel, so a copy rebuilt from a Parcel computes them again
 * on first use. Parceling writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order.
 */
package com.qualeno.newsmain.Sub.model.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.widget.ExpandItem;
import com.qualeno.helper.utils.text.HtmlTextConverter;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.newsmain.Sub.model.comment.child.ParentEntity;
import com.qualeno.newsmain.Sub.model.comment.child.PostEntity;
import com.qualeno.newsmain.Sub.model.comment.child.UserEntity;

public class CommentEntity implements Parcelable, ExpandItem {
    public String id;
    public String content;
    public String shareUrl;
    public String threadId;
    public boolean isDisLike;
    public String downVotes;
    public boolean isLike;
    public String createdAt;
    public ParentEntity parent;
    public UserEntity user;
    public PostEntity post;
    public String upVotes;
    private String contentHtml;

    private CharSequence html;
    private CharSequence htmlWithoutP;
    /**
     * Expanded state for the list UI; unlike the cached text it is parceled, so it survives a
     * round trip.
     */
    private boolean isExpand = false;

    @Override
    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * A cached value counts as missing when it is null or empty, so an empty result is rebuilt on
     * every call. With a parent, TextFormatter.formatReply builds the text using parent.user.name;
     * otherwise the raw content is used.
     */
    private String getContentHtml() {
        if (TextUtils.isEmpty(contentHtml)) {
            if (parent != null) {
                contentHtml = TextFormatter.formatReply(content, parent.user.name, content);
            } else {
                contentHtml = content;
            }
        }
        return contentHtml;
    }

    @Override
    public CharSequence getHtml() {
        if (TextUtils.isEmpty(html)) {
            html = HtmlTextConverter.fromHtml(TextFormatter.format(getContentHtml()));
        }
        return html;
    }

    @Override
    public CharSequence getHtmlWithoutP() {
        // Unlike getHtml, this result is never passed through HtmlTextConverter.fromHtml; the
        // formatted string has "\r" and then "\n" handed to HtmlTextConverter.replace with an
        // empty replacement.
        if (TextUtils.isEmpty(htmlWithoutP)) {
            String formatRemovedContent = TextFormatter.format(getContentHtml());
            String result = HtmlTextConverter.replace(formatRemovedContent, "\r", "");
            result = HtmlTextConverter.replace(result, "\n", "");
            htmlWithoutP = result;
        }
        return htmlWithoutP;
    }

    public CommentEntity() {
        isLike = false;
        isDisLike = false;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; the three booleans come last as
     * bytes, and any nonzero byte is read as true.
     */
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
        this.isExpand = in.readByte() != 0;
        this.isLike = in.readByte() != 0;
        this.isDisLike = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // parent, user and post are nested Parcelables written with the same flags, and each needs
        // its own CREATOR on the reading side.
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

    /**
     * The platform uses this CREATOR to rebuild comments, including those inside
     * CommentListEntity's typed list, and to allocate arrays of them.
     */
    public static final Creator<CommentEntity> CREATOR = new Creator<CommentEntity>() {
        public CommentEntity createFromParcel(Parcel source) {
            return new CommentEntity(source);
        }

        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };
}
