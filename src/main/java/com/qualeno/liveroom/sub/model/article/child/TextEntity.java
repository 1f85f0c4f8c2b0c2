/*
 * Holds three text sections of an article (extra, follow-up and analysis) as a Parcelable nested
 * in ArticleEntity; writeToParcel and the Parcel constructor handle the three strings in the same
 * order, and null values survive the round trip.
 */
package com.qualeno.liveroom.sub.model.article.child;

import android.os.Parcel;
import android.os.Parcelable;

public class TextEntity implements Parcelable {

    public static final Creator<TextEntity> CREATOR = new TextCreator();
    public String contentExtra;
    public String contentFollowup;
    public String contentAnalysis;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentExtra);
        dest.writeString(this.contentFollowup);
        dest.writeString(this.contentAnalysis);
    }

    public TextEntity() {
    }

    protected TextEntity(Parcel in) {
        this.contentExtra = in.readString();
        this.contentFollowup = in.readString();
        this.contentAnalysis = in.readString();
    }

}
