/*
 * Wraps one message from the score socket: a command string plus its ScoreMessageEntity content.
 * It is filled by fastjson and can also be sent through a Parcel. The Parcel constructor reads
 * command, then content, in the same order writeToParcel writes them. It passes
 * ScoreMessageEntity's class loader so the nested CREATOR can be found.
 */
package com.qualeno.find.Main.score;

import android.os.Parcel;
import android.os.Parcelable;

public class SocketMessageEntity implements Parcelable {
    public String command;
    public ScoreMessageEntity content;

    @Override
    public int describeContents() {
        return 0;
    }

    public SocketMessageEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.command);
        dest.writeParcelable(this.content, flags);
    }

    protected SocketMessageEntity(Parcel in) {
        this.command = in.readString();
        this.content = in.readParcelable(ScoreMessageEntity.class.getClassLoader());
    }

    public static final Creator<SocketMessageEntity> CREATOR = new Creator<SocketMessageEntity>() {
        @Override
        public SocketMessageEntity createFromParcel(Parcel source) {
            return new SocketMessageEntity(source);
        }

        @Override
        public SocketMessageEntity[] newArray(int size) {
            return new SocketMessageEntity[size];
        }
    };
}
