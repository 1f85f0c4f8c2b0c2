/*
 * Parcelable vote record holding start and end times, a type string and a list of options, sent
 * through a Parcel in a fixed order.
 */
package com.qualeno.newsmain.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VoteEntity implements Parcelable {

    public long end_time;
    public long start_time;
    public String type;
    public List<OptionEntity> options;

    public VoteEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.end_time);
        dest.writeLong(this.start_time);
        dest.writeString(this.type);
        // The options list is written with its size first; a null list is written as -1 and comes
        // back as null from createTypedArrayList.
        dest.writeTypedList(this.options);
    }

    protected VoteEntity(Parcel in) {
        this.end_time = in.readLong();
        this.start_time = in.readLong();
        this.type = in.readString();
        // Must stay in the same order as writeToParcel; option items are rebuilt through
        // OptionEntity.CREATOR.
        this.options = in.createTypedArrayList(OptionEntity.CREATOR);
    }

    public static final Parcelable.Creator<VoteEntity> CREATOR = new Parcelable.Creator<VoteEntity>() {
        @Override
        public VoteEntity createFromParcel(Parcel source) {
            return new VoteEntity(source);
        }

        @Override
        public VoteEntity[] newArray(int size) {
            return new VoteEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
