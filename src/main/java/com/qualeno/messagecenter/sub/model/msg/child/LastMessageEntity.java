/*
 * The latest message of a conversation, made Parcelable so it can be passed between Android
 * components. Its six fields are written and read in one shared order.
 */
package com.qualeno.messagecenter.sub.model.msg.child;

import android.os.Parcel;
import android.os.Parcelable;

public class LastMessageEntity implements Parcelable {

    public String senderId;
    public String recipientId;
    public String content;
    public String createdAt;
    /**
     * unread is the only int field. It goes through writeInt and readInt in the fifth slot,
     * between createdAt and id.
     */
    public int unread;
    public String id;

    public LastMessageEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.senderId);
        dest.writeString(this.recipientId);
        dest.writeString(this.content);
        dest.writeString(this.createdAt);
        dest.writeInt(this.unread);
        dest.writeString(this.id);
    }

    /**
     * Mirrors writeToParcel field for field. A mismatch at the int slot would make readInt consume
     * string data and throw off every field read after it.
     */
    protected LastMessageEntity(Parcel in) {
        this.senderId = in.readString();
        this.recipientId = in.readString();
        this.content = in.readString();
        this.createdAt = in.readString();
        this.unread = in.readInt();
        this.id = in.readString();
    }

    public static final Creator<LastMessageEntity> CREATOR = new LastMessageEntityCreator();
}
