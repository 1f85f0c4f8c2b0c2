/*
 * Models a live news flash detail: nineteen string fields, then nested text and author objects, a
 * list of categories and a related detail post. writeToParcel copies them into a Parcel and the
 * protected constructor reads them back in the same positional order, handing each nested value to
 * that class's own Parcelable code. Any change to the field list has to be made at the same
 * position in both methods, or later values land in the wrong fields.
 */
package com.qualeno.newsdetail.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.newsdetail.Sub.model.news.child.CategoryEntity;
import com.qualeno.newsdetail.Sub.model.news.child.DetailPostEntity;
import com.qualeno.newsdetail.Sub.model.news.child.LiveTextEntity;
import com.qualeno.newsdetail.Sub.model.news.child.UserEntity;

import java.util.List;

/**
 * 资讯-快讯详情数据模型
 **/
public class NewsLiveDetailEntity implements Parcelable {

    public String id;
    public String status;
    public String title;
    public String type;
    public String codeType;
    public String importance;
    public String createdAt;
    public String updatedAt;
    /**
     * These counts, like hasMore, are kept as strings, so they pass through the Parcel as text and
     * may be null rather than numeric zero.
     */
    public String imageCount;
    public String videoCount;
    public String viewCount;
    public String shareCount;
    public String commentCount;
    public String commentStatus;
    public String contentHtml;
    public String sourceName;
    public String sourceUrl;
    public String categorySet;
    public String hasMore;
    public LiveTextEntity text;
    public UserEntity user;
    public List<CategoryEntity> categories;
    public DetailPostEntity detailPost;

    public NewsLiveDetailEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.status);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.codeType);
        dest.writeString(this.importance);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.imageCount);
        dest.writeString(this.videoCount);
        dest.writeString(this.viewCount);
        dest.writeString(this.shareCount);
        dest.writeString(this.commentCount);
        dest.writeString(this.commentStatus);
        dest.writeString(this.contentHtml);
        dest.writeString(this.sourceName);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.categorySet);
        dest.writeString(this.hasMore);
        // After the nineteen strings, the nested values follow in a fixed order: text, user, the
        // categories list, then detailPost. The constructor must read them in that same order.
        dest.writeParcelable(this.text, flags);
        dest.writeParcelable(this.user, flags);
        // The list sits between two single Parcelables; writeTypedList records its length first,
        // or -1 for null.
        dest.writeTypedList(categories);
        dest.writeParcelable(this.detailPost, flags);
    }

    protected NewsLiveDetailEntity(Parcel in) {
        this.id = in.readString();
        this.status = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.codeType = in.readString();
        this.importance = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.imageCount = in.readString();
        this.videoCount = in.readString();
        this.viewCount = in.readString();
        this.shareCount = in.readString();
        this.commentCount = in.readString();
        this.commentStatus = in.readString();
        this.contentHtml = in.readString();
        this.sourceName = in.readString();
        this.sourceUrl = in.readString();
        this.categorySet = in.readString();
        this.hasMore = in.readString();
        // Each nested read passes its own class loader so the Parcel can find that class when it
        // creates the object.
        this.text = in.readParcelable(LiveTextEntity.class.getClassLoader());
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        // createTypedArrayList returns null if a length of -1 was written, so categories can come
        // back null.
        this.categories = in.createTypedArrayList(CategoryEntity.CREATOR);
        this.detailPost = in.readParcelable(DetailPostEntity.class.getClassLoader());
    }

    public static final Creator<NewsLiveDetailEntity> CREATOR = new NewsLiveDetailEntityCreator();
}
