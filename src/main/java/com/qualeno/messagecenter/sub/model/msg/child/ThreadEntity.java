/*
 * The thread a message refers to, with its summary, link, author, and thread title and type. It is
 * stored as a Parcelable so that the author can nest inside it.
 */
package com.qualeno.messagecenter.sub.model.msg.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ThreadEntity implements Parcelable {

    public String id;
    public String summary;
    public String createdAt;
    public String url;
    /**
     * The author uses this package's UserEntity. It is written with writeParcelable in the middle
     * of the field list, so the strings after it rely on it being read back at exactly the same
     * point.
     */
    public UserEntity user;
    public String threadPermalink;
    public String threadTitle;
    public String threadType;


    public ThreadEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.summary);
        dest.writeString(this.createdAt);
        dest.writeString(this.url);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.threadPermalink);
        dest.writeString(this.threadTitle);
        dest.writeString(this.threadType);
    }

    protected ThreadEntity(Parcel in) {
        this.id = in.readString();
        this.summary = in.readString();
        this.createdAt = in.readString();
        this.url = in.readString();
        // Passing the class loader lets readParcelable find UserEntity's CREATOR. A null user
        // round-trips as null.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.threadPermalink = in.readString();
        this.threadTitle = in.readString();
        this.threadType = in.readString();
    }

    public static final Creator<ThreadEntity> CREATOR = new ThreadEntityCreator();


}
