/*
 * Models a news detail page: article strings, a starred flag, nested text, author and
 * comment-thread objects, and a list of connected items. writeToParcel copies these into a Parcel
 * and the protected constructor reads them back in the same order, handing nested objects to their
 * own Parcelable code. Because Parcel data is positional, any field that is added, removed or
 * moved must change both methods together.
 */
package com.qualeno.newsdetail.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.newsdetail.Sub.model.news.child.CommentEntity;
import com.qualeno.newsdetail.Sub.model.news.child.ConnectionEntity;
import com.qualeno.newsdetail.Sub.model.news.child.TextEntity;
import com.qualeno.newsdetail.Sub.model.news.child.UserEntity;

import java.util.List;

/**
 * 新闻详情页面
 **/
public class NewsDetailEntity implements Parcelable {

    public String id;
    public String title;
    public String slug;
    public String type;
    public String codeType;
    public String createdAt;
    public String summary;
    public String summaryHtml;
    public String summaryVisibility;
    public String commentStatus;
    public String count;
    public String url;
    public String imageUrl;
    public String content;
    public boolean star;
    public TextEntity text;
    public UserEntity user;
    public CommentEntity comments;
    public List<ConnectionEntity> connections;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.slug);
        dest.writeString(this.type);
        dest.writeString(this.codeType);
        dest.writeString(this.createdAt);
        dest.writeString(this.summary);
        dest.writeString(this.summaryHtml);
        dest.writeString(this.summaryVisibility);
        dest.writeString(this.commentStatus);
        dest.writeString(this.count);
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
        dest.writeString(this.content);
        // star is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.star ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.text, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.comments, flags);
        // Writes the list length followed by each element; a null list is written as a length of
        // -1.
        dest.writeTypedList(connections);
    }

    public NewsDetailEntity() {
    }

    protected NewsDetailEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.slug = in.readString();
        this.type = in.readString();
        this.codeType = in.readString();
        this.createdAt = in.readString();
        this.summary = in.readString();
        this.summaryHtml = in.readString();
        this.summaryVisibility = in.readString();
        this.commentStatus = in.readString();
        this.count = in.readString();
        this.url = in.readString();
        this.imageUrl = in.readString();
        this.content = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 written above.
        this.star = in.readByte() != 0;
        this.text = in.readParcelable(TextEntity.class.getClassLoader());
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.comments = in.readParcelable(CommentEntity.class.getClassLoader());
        // Uses ConnectionEntity.CREATOR to rebuild each element; a length of -1 yields null, so
        // connections comes back null when it was null before writing.
        this.connections = in.createTypedArrayList(ConnectionEntity.CREATOR);
    }

    public static final Creator<NewsDetailEntity> CREATOR = new NewsDetailEntityCreator();
}
