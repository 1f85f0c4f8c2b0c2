/*
 * Holds one score notification as five plain strings and lets Android pass it through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order (description, mobile,
 * opt_type, score, uid), because the strings are read back by position.
 */
package com.qualeno.find.Main.score;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoreMessageEntity implements Parcelable {
    public String description;
    public String mobile;
    public String opt_type;
    public String score;
    public String uid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.mobile);
        dest.writeString(this.opt_type);
        dest.writeString(this.score);
        dest.writeString(this.uid);
    }

    public ScoreMessageEntity() {
    }

    protected ScoreMessageEntity(Parcel in) {
        this.description = in.readString();
        this.mobile = in.readString();
        this.opt_type = in.readString();
        this.score = in.readString();
        this.uid = in.readString();
    }

    /**
     * Android's Parcel code looks up this static CREATOR to rebuild instances; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<ScoreMessageEntity> CREATOR = new Creator<ScoreMessageEntity>() {
        @Override
        public ScoreMessageEntity createFromParcel(Parcel source) {
            return new ScoreMessageEntity(source);
        }

        @Override
        public ScoreMessageEntity[] newArray(int size) {
            return new ScoreMessageEntity[size];
        }
    };
}
