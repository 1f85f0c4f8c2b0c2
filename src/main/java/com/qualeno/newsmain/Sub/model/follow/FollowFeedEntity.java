/*
 * Represents one activity item in a follow feed, with text fields, an author and an optional
 * discussion, and moves it through a Parcel.
 */
package com.qualeno.newsmain.Sub.model.follow;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.newsmain.Sub.model.follow.child.DiscussionEntity;
import com.qualeno.newsmain.Sub.model.follow.child.UserEntity;

public class FollowFeedEntity implements Parcelable {

    public String text;
    public String summary;
    public DiscussionEntity discussion;
    public String createdAt;
    public String type;
    public UserEntity user;
    public String title;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is text, summary, type, title, url, createdAt, user, discussion, which
        // differs from the declaration order. The Parcel constructor reads the same sequence, and
        // both must change together.
        dest.writeString(this.text);
        dest.writeString(this.summary);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.createdAt);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.discussion, flags);
    }

    public FollowFeedEntity() {
    }

    protected FollowFeedEntity(Parcel in) {
        this.text = in.readString();
        this.summary = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.url = in.readString();

        this.createdAt = in.readString();
        // Nested objects use the follow.child classes' loaders, not the comment package's
        // UserEntity that has the same simple name.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.discussion = in.readParcelable(DiscussionEntity.class.getClassLoader());
    }

    public static final Creator<FollowFeedEntity> CREATOR = new Creator<FollowFeedEntity>() {
        public FollowFeedEntity createFromParcel(Parcel source) {
            return new FollowFeedEntity(source);
        }

        public FollowFeedEntity[] newArray(int size) {
            return new FollowFeedEntity[size];
        }
    };
}
