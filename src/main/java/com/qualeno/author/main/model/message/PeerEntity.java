/*
 * Describes the other user in a private conversation: id, names, avatar link and profile url. It
 * is parcelled as five strings in declaration order, and the Parcel constructor reads them back in
 * that same order. PrivateMessageItViewHolder loads the avatar field as the peer's image.
 */
package com.qualeno.author.main.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class PeerEntity implements Parcelable {
    public String id;                // 用户id
    public String username;          // 用户名
    public String screenName;        // 昵称
    public String avatar;            // 头像链接
    public String url;               // 个人主页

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
        dest.writeString(this.url);
    }

    public PeerEntity() {
    }

    protected PeerEntity(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
        this.url = in.readString();
    }

    public static final Creator<PeerEntity> CREATOR = new PeerEntityCreator();
}
