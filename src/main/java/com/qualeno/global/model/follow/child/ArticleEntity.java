/*
 * Parcelable article record made of string fields plus an int score, a nested UserEntity and a
 * list of integer category ids. writeToParcel and the Parcel constructor move the fields in one
 * identical order, so adding or moving a field means changing both in step. CREATOR is the hook
 * the platform uses to rebuild instances from a parcel.
 */
package com.qualeno.global.model.follow.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldatix.global.model.follow.child.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class ArticleEntity implements Parcelable {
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
     * Typed as int, unlike other number-like fields such as commentCount, which are strings.
     */
    public int _score;
    public String url;
    /**
     * Nested Parcelable, written with writeParcelable and restored with UserEntity's class loader.
     */
    public UserEntity user;
    /**
     * Never null after unparcelling, because the constructor creates the list before filling it.
     */
    public List<Integer> categories;

    @Override
    public int describeContents() {
        return 0;
    }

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
        // The score is the only int among the flat fields; reading it back with readString would
        // shift every later field.
        dest.writeInt(this._score);
        dest.writeString(this.url);
        // Passes flags on so that the nested object sees the same write context.
        dest.writeParcelable(this.user, flags);
        // Each element is written as a generic value; the reader fills its list using Integer's
        // class loader.
        dest.writeList(this.categories);
    }

    public ArticleEntity() {
    }

    /**
     * Reads must mirror writeToParcel exactly: same count, same types, same order.
     */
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
        // Uses UserEntity's class loader so that the nested parcelable class can be found.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        // A fresh list is created here because readList appends into an existing list instead of
        // returning one.
        this.categories = new ArrayList<Integer>();
        in.readList(this.categories, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<ArticleEntity> CREATOR = new Parcelable.Creator<ArticleEntity>() {
        @Override
        public ArticleEntity createFromParcel(Parcel source) {
            return new ArticleEntity(source);
        }

        @Override
        public ArticleEntity[] newArray(int size) {
            // Used by the platform to size arrays of these objects when unparcelling arrays.
            return new ArticleEntity[size];
        }
    };
}
