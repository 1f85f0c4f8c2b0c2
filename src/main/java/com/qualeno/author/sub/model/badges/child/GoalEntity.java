/*
 * Holds one badge goal as an id, a description, a target number and the current progress. It
 * copies them through a Parcel in a fixed order: two strings, then two ints.
 */
package com.qualeno.author.sub.model.badges.child;

import android.os.Parcel;
import android.os.Parcelable;

public class GoalEntity implements Parcelable {

    public String id;
    public String desc;
    public int targetnum;
    public int progress;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.desc);
        dest.writeInt(this.targetnum);
        dest.writeInt(this.progress);
    }

    public GoalEntity() {
    }

    /**
     * Must read in the write order; reading progress before targetnum would swap them without
     * error, since both are ints.
     */
    protected GoalEntity(Parcel in) {
        this.id = in.readString();
        this.desc = in.readString();
        this.targetnum = in.readInt();
        this.progress = in.readInt();
    }

    public static final Parcelable.Creator<GoalEntity> CREATOR = new GoalEntityCreator();
}
