/*
 * Holds a stream id, a nested ModStreamIdsEntity and a user count so they can be passed as a
 * Parcelable; writeToParcel and the Parcel constructor must handle the three fields in the same
 * order.
 */
package com.qualeno.liveroom.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.liveroom.main.model.child.ModStreamIdsEntity;

public class LiveRoomCountEntity implements Parcelable {

    public static final Creator<LiveRoomCountEntity> CREATOR = new LiveRoomCountCreator();
    public String streamId;
    public ModStreamIdsEntity modStreamIds;
    public String numOfUsers;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.streamId);
        dest.writeParcelable(this.modStreamIds, flags);
        dest.writeString(this.numOfUsers);
    }

    public LiveRoomCountEntity() {
    }

    protected LiveRoomCountEntity(Parcel in) {
        this.streamId = in.readString();
        // The nested entity is read with ModStreamIdsEntity's class loader so its stored class
        // name can be resolved on the reading side.
        this.modStreamIds = in.readParcelable(ModStreamIdsEntity.class.getClassLoader());
        this.numOfUsers = in.readString();
    }
}
