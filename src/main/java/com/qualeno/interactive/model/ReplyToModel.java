/*
 * Holds the name and text of the message being replied to, and carries them between components as
 * a Parcelable.
 */
package com.qualeno.interactive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyToModel implements Parcelable {
    public String replyUserName;
    public String replyContent;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name is written before the content and the Parcel constructor reads them in that
        // order; null strings come back as null.
        dest.writeString(this.replyUserName);
        dest.writeString(this.replyContent);
    }

    public ReplyToModel() {
    }

    protected ReplyToModel(Parcel in) {
        this.replyUserName = in.readString();
        this.replyContent = in.readString();
    }

    public static final Creator<ReplyToModel> CREATOR = new Creator<ReplyToModel>() {
        @Override
        public ReplyToModel createFromParcel(Parcel source) {
            return new ReplyToModel(source);
        }

        @Override
        public ReplyToModel[] newArray(int size) {
            return new ReplyToModel[size];
        }
    };
}
