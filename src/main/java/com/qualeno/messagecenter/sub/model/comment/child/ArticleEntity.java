/*
 * An article made of five string fields, parcelled and restored in the same order: channel, title,
 * permalink, id, threadId.
 */
package com.qualeno.messagecenter.sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleEntity implements Parcelable {

    public String channel;
    public String title;
    public String permalink;
    public String id;
    public String threadId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channel);
        dest.writeString(this.title);
        dest.writeString(this.permalink);
        dest.writeString(this.id);
        dest.writeString(this.threadId);
    }

    public ArticleEntity() {
    }

    /**
     * Reads must mirror writeToParcel exactly. Because every field is a string, a swapped order
     * would not throw an error; it would silently put values into the wrong fields.
     */
    protected ArticleEntity(Parcel in) {
        this.channel = in.readString();
        this.title = in.readString();
        this.permalink = in.readString();
        this.id = in.readString();
        this.threadId = in.readString();
    }

    public static final Creator<ArticleEntity> CREATOR = new ArticleEntityCreator();
}
