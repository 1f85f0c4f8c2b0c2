/*
 * Holds one websocket message as a command name plus text content. fastjson fills it from the
 * socket text, and it implements Parcelable.
 */
package com.qualeno.global.websocket;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class WscnMessageEntity implements Parcelable {

    /**
     * Excluded from serialization; the websocket client compares incoming commands against this
     * value.
     */
    @JSONField(serialize = false)
    public static final String COMMAND_livenews_push_indicator = "livenews_push_indicator";

    public String command;

    public String content;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.command);
        dest.writeString(this.content);
    }

    /**
     * No-argument constructor used when fastjson builds instances from JSON.
     */
    public WscnMessageEntity() {
    }

    protected WscnMessageEntity(Parcel in) {
        // Fields must be read in the same order writeToParcel writes them.
        this.command = in.readString();
        this.content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WscnMessageEntity> CREATOR = new Parcelable.Creator<WscnMessageEntity>() {
        @Override
        public WscnMessageEntity createFromParcel(Parcel source) {
            return new WscnMessageEntity(source);
        }

        @Override
        public WscnMessageEntity[] newArray(int size) {
            return new WscnMessageEntity[size];
        }
    };
}
