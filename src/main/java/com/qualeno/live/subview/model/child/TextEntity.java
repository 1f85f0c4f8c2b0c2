/*
 * Carries three text sections of a live item (extra, follow-up, analysis) as strings; the Parcel
 * constructor must read them in the order writeToParcel writes them.
 */
package com.qualeno.live.subview.model.child;

import android.os.Parcel;
import android.os.Parcelable;

public class TextEntity implements Parcelable {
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

    public static final Creator<TextEntity> CREATOR = new TextEntityCreator();
}
