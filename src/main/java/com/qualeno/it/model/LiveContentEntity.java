/*
 * Holds five strings for one live item (id, baoerid_id, title, content and link) and moves them
 * through a Parcel; CompanyTrendEntity carries a list of these in associated_live.
 */
package com.qualeno.it.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveContentEntity implements Parcelable {

    public String id;
    public String baoerid_id;
    public String title;
    public String content;
    public String uri;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The five strings are written in declaration order, and the Parcel constructor must read them
     * in that same order, since a Parcel stores values by position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.baoerid_id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.uri);
    }

    public LiveContentEntity() {
    }

    protected LiveContentEntity(Parcel in) {
        this.id = in.readString();
        this.baoerid_id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.uri = in.readString();
    }

    public static final Parcelable.Creator<LiveContentEntity> CREATOR = new Parcelable.Creator<LiveContentEntity>() {
        @Override
        public LiveContentEntity createFromParcel(Parcel source) {
            return new LiveContentEntity(source);
        }

        @Override
        public LiveContentEntity[] newArray(int size) {
            return new LiveContentEntity[size];
        }
    };
}
