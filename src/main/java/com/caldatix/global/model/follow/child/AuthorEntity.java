/*
 * Describes an author as strings plus a private follow flag and a nested Post, and parcels all of
 * them in one fixed order. getUniqueId returns userId, so two entities that share a userId report
 * the same id. The follow flag goes through the Parcel as a single byte, because the constructor
 * reads it back with readByte.
 */
package com.caldatix.global.model.follow.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

/**
 * @describe 作者实体类
 */

public class AuthorEntity implements Parcelable, UniqueItem {
    public String url;
    public String userId;
    public String screenName;
    public String avatar;
    public String intro;
    public String categoryName;
    public String categoryId;
    public String subscriptionNum;
    /**
     * Private, unlike the other fields, so callers go through isFollowStatus and setFollowStatus.
     */
    private boolean followStatus;

    public boolean isFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(boolean followStatus) {
        this.followStatus = followStatus;
    }

    public Post post;

    /**
     * Returns userId unchanged, which is null if it was never set.
     */
    @Override
    public String getUniqueId() {
        return userId;
    }

    public static final Creator<AuthorEntity> CREATOR = new AuthorEntityCreator();

    public AuthorEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.userId);
        dest.writeString(this.screenName);
        dest.writeString(this.avatar);
        dest.writeString(this.intro);
        dest.writeString(this.categoryName);
        dest.writeString(this.categoryId);
        dest.writeString(this.subscriptionNum);
        // Encodes the flag as one byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.followStatus ? (byte) 1 : (byte) 0);
        // The nested post goes through writeParcelable, so a null post is stored as a null marker.
        dest.writeParcelable(this.post, flags);
    }

    protected AuthorEntity(Parcel in) {
        this.url = in.readString();
        this.userId = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
        this.intro = in.readString();
        this.categoryName = in.readString();
        this.categoryId = in.readString();
        this.subscriptionNum = in.readString();
        // Any nonzero byte reads as true, so the 1 written above turns back into true and 0 into
        // false.
        this.followStatus = in.readByte() != 0;
        this.post = in.readParcelable(Post.class.getClassLoader());
    }



}
