/*
 * Carries the extra, follow-up and analysis text of a live news detail and copies these three
 * strings through a Parcel, reading them back in the order they were written.
 */
package com.qualeno.newsdetail.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 快讯详情-text
 **/
public class LiveTextEntity implements Parcelable {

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

    public LiveTextEntity() {
    }

    /**
     * Null strings written above come back as null here.
     */
    protected LiveTextEntity(Parcel in) {
        this.contentExtra = in.readString();
        this.contentFollowup = in.readString();
        this.contentAnalysis = in.readString();
    }

    public static final Creator<LiveTextEntity> CREATOR = new LiveTextEntityCreator();
}
