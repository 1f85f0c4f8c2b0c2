/*
 * Holds the main post a reply belongs to and flattens its four string fields into a Parcel in a
 * fixed order, which the Parcel constructor reads back in the same order.
 */
package com.qualeno.liveroom.sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 回复主帖实体
 */
public class PostEntity implements Parcelable {

    public String id;
    public String title;
    public String commentStatus;
    public String createdAt;

    public PostEntity() {
    }

    protected PostEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.commentStatus = in.readString();
        this.createdAt = in.readString();
    }

    public static final Creator<PostEntity> CREATOR = new PostEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, so a new field has to be added at
        // the same position in both methods.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.commentStatus);
        dest.writeString(this.createdAt);
    }
}
