/*
 * Holds one goal record (ids, texts, a target count and current progress) and flattens it into an
 * Android Parcel; the Parcel constructor reads the fields back in the same order that
 * writeToParcel writes them.
 */
package com.qualeno.wits.main.model.badge.child;

import android.os.Parcel;
import android.os.Parcelable;

public class GoalEntity implements Parcelable {

    public int id;
    public String name;
    public String desc;
    public String eventName;
    public int targetnum;
    public int progress;

    public GoalEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.eventName);
        dest.writeInt(this.targetnum);
        dest.writeInt(this.progress);
    }

    /**
     * Parcel data carries no field names, so each read must mirror writeToParcel's order exactly;
     * swapping two reads of the same type silently swaps their values.
     */
    protected GoalEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.desc = in.readString();
        this.eventName = in.readString();
        this.targetnum = in.readInt();
        this.progress = in.readInt();
    }

    public static final Creator<GoalEntity> CREATOR = new GoalEntityCreator();
}
