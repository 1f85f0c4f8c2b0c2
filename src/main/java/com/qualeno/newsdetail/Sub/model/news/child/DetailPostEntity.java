/*
 * Holds the related post of a live news detail: sixteen strings plus an author, copied to and from
 * a Parcel in one fixed order. NewsLiveDetailEntity writes it with writeParcelable and reads it
 * back with readParcelable. writeToParcel and the protected constructor must stay in step, since
 * every value is found only by its position.
 */
package com.qualeno.newsdetail.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailPostEntity implements Parcelable {

    public String id;
    public String title;
    public String slug;
    public String type;
    public String codeType;
    public String createdAt;
    public String summary;
    public String summaryHtml;
    public String commentStatus;
    public String sourceName;
    public String sourceUrl;
    public String count;
    public String commentCount;
    public String url;
    public String image;
    public String imageUrl;
    public UserEntity user;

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
        dest.writeString(this.commentStatus);
        dest.writeString(this.sourceName);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.count);
        dest.writeString(this.commentCount);
        dest.writeString(this.url);
        dest.writeString(this.image);
        dest.writeString(this.imageUrl);
        // The author is nested last; a null user is written as a null marker and read back as
        // null.
        dest.writeParcelable(this.user, flags);
    }

    public DetailPostEntity() {
    }

    /**
     * Reads the sixteen strings in writeToParcel's order before the user. Swapping two
     * neighbouring reads, such as image and imageUrl, would not fail but would silently swap their
     * values.
     */
    protected DetailPostEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.slug = in.readString();
        this.type = in.readString();
        this.codeType = in.readString();
        this.createdAt = in.readString();
        this.summary = in.readString();
        this.summaryHtml = in.readString();
        this.commentStatus = in.readString();
        this.sourceName = in.readString();
        this.sourceUrl = in.readString();
        this.count = in.readString();
        this.commentCount = in.readString();
        this.url = in.readString();
        this.image = in.readString();
        this.imageUrl = in.readString();
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
    }

    public static final Creator<DetailPostEntity> CREATOR = new DetailPostEntityCreator();
}
