/*
 * Holds a single article record, mostly as strings, with one int score, a nested UserEntity and a
 * list of integer category ids, and copies it through an Android Parcel. writeToParcel and the
 * Parcel constructor walk the fields in the same order, so the nested user and the list must be
 * read back at the same positions where they were written.
 */
package com.caldatix.global.model.follow.child;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 文章信息
 */

public class ArticleEntity implements Parcelable{

    public String id;
    public String title;
    public String status;
    public String visibility;
    public String type;
    public String codeType;
    public String parentId;
    public String slug;
    public String sortOrder;
    public String createdAt;
    public String updatedAt;
    public String editorId;
    public String editorName;
    public String commentStatus;
    public String commentCount;
    public String count;
    public String imageId;
    public String image;
    public String summary;
    public String summaryVisibility;
    public String sourceName;
    public String sourceUrl;
    public String voteScore;

    public String simHash;
    public String external;
    public String _index;
    public String _type;
    public String _id;
    /**
     * The only int among the scalar fields; its Parcel slot uses writeInt and readInt, not the
     * String calls.
     */
    public int _score;
    public String url;
    public UserEntity user;

    /**
     * Category ids are kept as Integer objects so they can be written with writeList and read back
     * with readList.
     */
    public List<Integer> categories;

    public static final Creator<ArticleEntity> CREATOR = new ArticleEntityCreator();

    public ArticleEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the whole wire format: each field has to be read at the same position in
     * the Parcel constructor, and an insertion or a reordering on only one side corrupts every
     * later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.status);
        dest.writeString(this.visibility);
        dest.writeString(this.type);
        dest.writeString(this.codeType);
        dest.writeString(this.parentId);
        dest.writeString(this.slug);
        dest.writeString(this.sortOrder);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.editorId);
        dest.writeString(this.editorName);
        dest.writeString(this.commentStatus);
        dest.writeString(this.commentCount);
        dest.writeString(this.count);
        dest.writeString(this.imageId);
        dest.writeString(this.image);
        dest.writeString(this.summary);
        dest.writeString(this.summaryVisibility);
        dest.writeString(this.sourceName);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.voteScore);
        dest.writeString(this.simHash);
        dest.writeString(this.external);
        dest.writeString(this._index);
        dest.writeString(this._type);
        dest.writeString(this._id);
        dest.writeInt(this._score);
        dest.writeString(this.url);
        // writeParcelable stores UserEntity's class name before its fields, or a null marker when
        // user is null.
        dest.writeParcelable(this.user, flags);
        // writeList writes a length and then each element; a null list is written as a length of
        // -1.
        dest.writeList(this.categories);
    }

    protected ArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.status = in.readString();
        this.visibility = in.readString();
        this.type = in.readString();
        this.codeType = in.readString();
        this.parentId = in.readString();
        this.slug = in.readString();
        this.sortOrder = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.editorId = in.readString();
        this.editorName = in.readString();
        this.commentStatus = in.readString();
        this.commentCount = in.readString();
        this.count = in.readString();
        this.imageId = in.readString();
        this.image = in.readString();
        this.summary = in.readString();
        this.summaryVisibility = in.readString();
        this.sourceName = in.readString();
        this.sourceUrl = in.readString();
        this.voteScore = in.readString();
        this.simHash = in.readString();
        this.external = in.readString();
        this._index = in.readString();
        this._type = in.readString();
        this._id = in.readString();
        this._score = in.readInt();
        this.url = in.readString();
        // UserEntity's class loader resolves the class name stored by writeParcelable; a null
        // marker gives back null.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        // readList fills an existing list, so one is created first; because only positive lengths
        // add elements, a list written as null comes back as an empty list, not as null.
        this.categories = new ArrayList<Integer>();
        in.readList(this.categories, Integer.class.getClassLoader());
    }


}
