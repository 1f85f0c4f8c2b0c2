/*
 * Represents one linked item in a news detail's connections list, copying its five string fields
 * into a Parcel and reading them back in the same order. NewsDetailEntity stores a list of these
 * with writeTypedList and rebuilds it with this class's CREATOR.
 */
package com.qualeno.newsdetail.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectionEntity implements Parcelable {

    public String id;
    public String slug;
    public String title;
    public String createdAt;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.slug);
        dest.writeString(this.title);
        dest.writeString(this.createdAt);
        dest.writeString(this.url);
    }

    public ConnectionEntity() {
    }

    protected ConnectionEntity(Parcel in) {
        this.id = in.readString();
        this.slug = in.readString();
        this.title = in.readString();
        this.createdAt = in.readString();
        this.url = in.readString();
    }

    public static final Creator<ConnectionEntity> CREATOR = new ConnectionEntityCreator();
}
