/*
 * Holds five refresh settings as strings and copies them through a Parcel: a url, labels for the
 * pull, release and refreshing states, and endTime.
 */
package com.qualeno.news.model.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class RefreshEntity implements Parcelable {

    public String url;

    public String pullLabel;

    public String releaseLabel;

    public String refreshingLabel;

    public String endTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order url, pullLabel, releaseLabel, refreshingLabel, endTime must match the
        // read order in the Parcel constructor, since a Parcel stores values by position, not by
        // name.
        dest.writeString(this.url);
        dest.writeString(this.pullLabel);
        dest.writeString(this.releaseLabel);
        dest.writeString(this.refreshingLabel);
        dest.writeString(this.endTime);
    }

    public RefreshEntity() {
    }

    protected RefreshEntity(Parcel in) {
        this.url = in.readString();
        this.pullLabel = in.readString();
        this.releaseLabel = in.readString();
        this.refreshingLabel = in.readString();
        this.endTime = in.readString();
    }

    public static final Parcelable.Creator<RefreshEntity> CREATOR = new RefreshEntityCreator();
}
