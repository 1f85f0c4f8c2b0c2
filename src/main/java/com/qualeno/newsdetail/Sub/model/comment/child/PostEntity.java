/*
 * Carries a post's id, title, comment status and creation time as strings and round-trips them
 * through a Parcel, writing them in writeToParcel and reading them in the protected constructor in
 * the same four-field order.
 */
package com.qualeno.newsdetail.Sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;

public class PostEntity implements Parcelable {

    public String id;
    public String title;
    public String commentStatus;
    public String createdAt;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.commentStatus);
        dest.writeString(this.createdAt);
    }

    public PostEntity() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; reordering either side silently swaps
     * values.
     */
    protected PostEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.commentStatus = in.readString();
        this.createdAt = in.readString();
    }

    public static final Parcelable.Creator<PostEntity> CREATOR = new PostEntityCreator();
}
