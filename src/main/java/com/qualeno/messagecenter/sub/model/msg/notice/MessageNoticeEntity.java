/*
 * Holds one notice message and moves it through an Android Parcel. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so the two must change together. itemType
 * is derived from type on first call to getItemType and is also parceled, so a value cached before
 * writing survives the round trip.
 */
package com.qualeno.messagecenter.sub.model.msg.notice;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.messagecenter.sub.model.msg.child.UserEntity;

public class MessageNoticeEntity implements Parcelable {
    public UserEntity user;
    public String title;
    public String permalink;
    public String content;
    public String type;
    public String createdAt;
    public String id;
    public String sourceType;
    /**
     * View type codes returned by getItemType; both are nonzero because zero marks a value not yet
     * derived.
     */
    public static final int INVITATION = 30;
    public static final int NOTICE = 31;
    /**
     * Cached view type; 0 until getItemType runs or a parcel restores a computed value.
     */
    private int itemType = 0;

    public MessageNoticeEntity() {
    }

    protected MessageNoticeEntity(Parcel in) {
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.title = in.readString();
        this.permalink = in.readString();
        this.content = in.readString();
        this.type = in.readString();
        this.createdAt = in.readString();
        this.id = in.readString();
        this.sourceType = in.readString();
        this.itemType = in.readInt();
    }

    /**
     * 首次调用时根据 type 计算并缓存 itemType
     */
    public int getItemType() {
        // Once cached, later calls return the stored code without looking at type again, so
        // changing type afterwards does not change the result.
        if (itemType != 0) {
            return itemType;
        }
        // TextUtils.equals accepts a null type, which takes the NOTICE branch like any other
        // non-matching value; example: type "INVITATION" gives 30, type null gives 31.
        if (TextUtils.equals(type, "INVITATION")) {
            itemType = INVITATION;
        } else {
            itemType = NOTICE;
        }
        return itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.title);
        dest.writeString(this.permalink);
        dest.writeString(this.content);
        dest.writeString(this.type);
        dest.writeString(this.createdAt);
        dest.writeString(this.id);
        dest.writeString(this.sourceType);
        dest.writeInt(this.itemType);
    }

    public static final Creator<MessageNoticeEntity> CREATOR = new MessageNoticeEntityCreator();
}
