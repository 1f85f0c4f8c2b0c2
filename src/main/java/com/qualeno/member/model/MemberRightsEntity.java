/*
 * One rights entry with normal and locked icons for day and night, an optional tag image, texts, a
 * link, a key, type strings and a small flag. The id comes from the link joined to the icon, and
 * isTypeFriend checks the key. The Parcel order differs from the declaration order, with content
 * first and icon_tag last.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.comment.DiscussImageEntity;

public class MemberRightsEntity implements Parcelable, UniqueItem {
    public String icon;
    public String icon_night;
    public String icon_lock;
    public String icon_lock_night;
    public String content;
    public DiscussImageEntity icon_tag;
    public String uri;
    public String key;
    public String channel_type;
    public String title;
    public String type;
    public boolean small;

    public boolean isTypeFriend() {
        // Putting the literal first makes a null key return false instead of throwing. The match
        // is exact and case-sensitive, so "Invite" is false.
        return "invite".equals(key);
    }

    @Override
    public String getUniqueId() {
        // Joins the link and the icon as strings. A uri of "a" with an icon of "b.png" gives
        // "ab.png", and a null part appears as "null".
        return uri + icon;
    }

    public MemberRightsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // content is written first even though it is declared later. This write order, not the
        // field order, is what the constructor has to mirror.
        dest.writeString(this.content);
        dest.writeString(this.icon);
        dest.writeString(this.icon_night);
        dest.writeString(this.icon_lock);
        dest.writeString(this.icon_lock_night);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.key);
        dest.writeString(this.type);
        dest.writeString(this.channel_type);
        // The flag is one byte, 1 for true, and any non-zero byte reads back as true.
        dest.writeByte(this.small ? (byte) 1 : (byte) 0);
        // The tag image goes last and needs DiscussImageEntity's class loader to be read back.
        dest.writeParcelable(this.icon_tag, flags);
    }

    /**
     * Follows writeToParcel exactly: ten strings, then the flag byte, then the nested parcelable.
     */
    protected MemberRightsEntity(Parcel in) {
        this.content = in.readString();
        this.icon = in.readString();
        this.icon_night = in.readString();
        this.icon_lock = in.readString();
        this.icon_lock_night = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.key = in.readString();
        this.type = in.readString();
        this.channel_type = in.readString();
        this.small = in.readByte() != 0;
        this.icon_tag = in.readParcelable(DiscussImageEntity.class.getClassLoader());
    }

    public static final Creator<MemberRightsEntity> CREATOR = new Creator<MemberRightsEntity>() {
        @Override
        public MemberRightsEntity createFromParcel(Parcel source) {
            return new MemberRightsEntity(source);
        }

        @Override
        public MemberRightsEntity[] newArray(int size) {
            return new MemberRightsEntity[size];
        }
    };
}
