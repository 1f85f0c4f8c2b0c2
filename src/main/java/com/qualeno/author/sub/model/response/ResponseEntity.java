/*
 * Represents one response in a discussion, with its author, counts and text fields, and can be
 * sent as a Parcel. Adapters identify it through UniqueItem. The Parcel order differs from the
 * order of the field declarations. The constructor reads the fields in exactly the order
 * writeToParcel writes them, and any new field must be added at the same position on both sides.
 */
package com.qualeno.author.sub.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.author.sub.model.article.child.UserEntity;
import com.qualeno.author.sub.model.discussion.DiscussionEntity;
import com.qualeno.baseui.adapter.UniqueItem;

public class ResponseEntity implements Parcelable, UniqueItem {


    public DiscussionEntity discussion;
    public String discussionId;
    public String content;
    public String summary;
    public String createdAt;
    public boolean deleted;
    public String userId;
    public UserEntity user;
    public String likesCount;
    public String dislikesCount;
    public String text;
    public String images;
    public String note;
    public String url;

    public ResponseEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.discussionId);
        dest.writeString(this.content);
        dest.writeString(this.createdAt);
        // A Parcel has no boolean writer here, so the flag goes out as 1 or 0 and is read back as
        // "not zero".
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeString(this.summary);
        dest.writeString(this.likesCount);
        dest.writeString(this.dislikesCount);
        dest.writeString(this.images);
        dest.writeString(this.text);
        dest.writeString(this.note);
        // The nested objects are written last but one, and each is read back with its own class's
        // loader so its CREATOR can be found.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.discussion, flags);
        dest.writeString(this.url);
    }

    protected ResponseEntity(Parcel in) {
        this.discussionId = in.readString();
        this.content = in.readString();
        this.createdAt = in.readString();
        this.deleted = in.readByte() != 0;
        this.userId = in.readString();
        this.summary = in.readString();
        this.likesCount = in.readString();
        this.dislikesCount = in.readString();
        this.images = in.readString();
        this.text = in.readString();
        this.note = in.readString();
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.discussion = in.readParcelable(DiscussionEntity.class.getClassLoader());
        this.url = in.readString();
    }

    public static final Parcelable.Creator<ResponseEntity> CREATOR = new Parcelable.Creator<ResponseEntity>() {
        public ResponseEntity createFromParcel(Parcel source) {
            return new ResponseEntity(source);
        }

        public ResponseEntity[] newArray(int size) {
            return new ResponseEntity[size];
        }
    };

    /**
     * The id comes from discussionId, so two responses in the same discussion report the same id.
     */
    @Override
    public String getUniqueId() {
        return discussionId;
    }
}
