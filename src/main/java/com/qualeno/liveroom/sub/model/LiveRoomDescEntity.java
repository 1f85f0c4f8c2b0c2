/*
 * Carries a live room's description as a Parcelable: id, names, host, start and finish times,
 * assessment fields and a guest list. writeToParcel writes the eleven strings and then the guest
 * list, and the Parcel constructor reads them back in that exact order, so guests go last even
 * though they are declared mid-class.
 */
package com.qualeno.liveroom.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveRoomDescEntity implements Parcelable {

    public static final Creator<LiveRoomDescEntity> CREATOR = new LiveRoomDescCreator();
    public String id;
    public String name;
    public String title;
    public String summary;
    public String host;
    public String startedAt;
    public String finishedAt;
    public List<GuestEntity> guests;
    public String assessUrl;
    public String assessId;
    public String assessStatus;
    public String assessReason;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.host);
        dest.writeString(this.startedAt);
        dest.writeString(this.finishedAt);
        dest.writeString(this.assessUrl);
        dest.writeString(this.assessId);
        dest.writeString(this.assessStatus);
        dest.writeString(this.assessReason);
        // writeTypedList writes each guest without its class name and records a null list as such,
        // so createTypedArrayList gives back null for it on read.
        dest.writeTypedList(this.guests);
    }

    public LiveRoomDescEntity() {
    }

    protected LiveRoomDescEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.host = in.readString();
        this.startedAt = in.readString();
        this.finishedAt = in.readString();
        this.assessUrl = in.readString();
        this.assessId = in.readString();
        this.assessStatus = in.readString();
        this.assessReason = in.readString();
        // This must stay the last read to match the write side; GuestEntity.CREATOR rebuilds each
        // element.
        this.guests = in.createTypedArrayList(GuestEntity.CREATOR);
    }
}
