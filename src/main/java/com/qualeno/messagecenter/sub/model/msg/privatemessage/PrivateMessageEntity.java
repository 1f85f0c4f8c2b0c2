/*
 * Represents one private-message conversation entry with the other user's names, avatar and last
 * message, parcelable for passing between Android components. getUniqueId supplies id to the
 * UniqueEntity contract. The Parcel constructor must read fields in the same order writeToParcel
 * writes them.
 */
package com.qualeno.messagecenter.sub.model.msg.privatemessage;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.messagecenter.sub.model.msg.child.LastMessageEntity;
import com.qualeno.rpc.UniqueEntity;

public class PrivateMessageEntity implements Parcelable, UniqueEntity {
    public String id;
    public String username;
    public String screenName;
    public String avatar;
    public LastMessageEntity lastMessage;

    public PrivateMessageEntity() {
    }

    /**
     * The id string is the unique key; a null id is returned unchanged.
     */
    @Override
    public String getUniqueId() {
        return this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.screenName);
        dest.writeString(this.avatar);
        // lastMessage is written last, so the reading constructor loads it last with its own class
        // loader.
        dest.writeParcelable(this.lastMessage, flags);
    }

    protected PrivateMessageEntity(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
        this.lastMessage = in.readParcelable(LastMessageEntity.class.getClassLoader());
    }

    public static final Creator<PrivateMessageEntity> CREATOR = new PrivateMessageEntityCreator();
}
