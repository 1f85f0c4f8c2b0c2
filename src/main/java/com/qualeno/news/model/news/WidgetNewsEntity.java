/*
 * Models one news item for a widget and copies it through a Parcel. It holds sixteen string
 * fields, the author as a UserEntity and a list of CategoryEntity entries. count, commentCount and
 * createdAt are plain strings here. writeToParcel and the protected constructor must walk the
 * fields in the same order, with the nested user and the category list last.
 */
package com.qualeno.news.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WidgetNewsEntity implements Parcelable {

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
    public List<CategoryEntity> categories;

    public WidgetNewsEntity() {
    }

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
        // The user is stored with its class name through writeParcelable and read back with
        // UserEntity's class loader. A null user comes back as null.
        dest.writeParcelable(this.user, flags);
        // Categories go last as a typed list, written without per-item class names, so
        // createTypedArrayList needs CategoryEntity.CREATOR to rebuild them. A null list is
        // written as a -1 length and comes back as null.
        dest.writeTypedList(categories);
    }

    protected WidgetNewsEntity(Parcel in) {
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
        this.categories = in.createTypedArrayList(CategoryEntity.CREATOR);
    }

    public static final Parcelable.Creator<WidgetNewsEntity> CREATOR = new WidgetNewsEntityCreator();
}
