/*
 * Holds five String fields and a boolean hasFactual, and travels as the nested source inside
 * VoteEntity's parcel; it matches the prediction package's SourceEntity field for field but is a
 * separate type. Both parcel methods handle the fields in the same order, and CREATOR rebuilds
 * instances through the protected constructor.
 */
package com.qualeno.wits.sub.model.vote;

import android.os.Parcel;
import android.os.Parcelable;

public class SourceEntity implements Parcelable {
    public String maxSelected;
    public String startTime;
    public String endTime;
    public String numOfVotes;
    public String numOfUsers;
    public boolean hasFactual;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.maxSelected);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.numOfVotes);
        dest.writeString(this.numOfUsers);
        // hasFactual is written as one byte: 1 for true, 0 for false.
        dest.writeByte(hasFactual ? (byte) 1 : (byte) 0);
    }

    public SourceEntity() {
    }

    protected SourceEntity(Parcel in) {
        this.maxSelected = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.numOfVotes = in.readString();
        this.numOfUsers = in.readString();
        // Any nonzero byte reads back as true.
        this.hasFactual = in.readByte() != 0;
    }

    public static final Creator<SourceEntity> CREATOR = new Creator<SourceEntity>() {
        @Override
        public SourceEntity createFromParcel(Parcel source) {
            return new SourceEntity(source);
        }

        @Override
        public SourceEntity[] newArray(int size) {
            return new SourceEntity[size];
        }
    };
}
