/*
 * A post with four string fields. writeToParcel and the Parcel constructor use the same order: id,
 * title, commentStatus, createdAt. A change to one must be made in the other.
 */
package com.qualeno.messagecenter.sub.model.comment.child;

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
     * A null field survives the round trip, because readString returns whatever writeString
     * stored, null included.
     */
    protected PostEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.commentStatus = in.readString();
        this.createdAt = in.readString();
    }

    public static final Creator<PostEntity> CREATOR = new PostEntityCreator();
}
