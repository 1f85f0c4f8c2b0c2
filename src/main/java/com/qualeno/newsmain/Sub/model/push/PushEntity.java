/*
 * Represents one push notification record that can travel through a Parcel. It also maps its type
 * string to one of six list view-type constants. The Parcel order is id, content, type, typeText,
 * createdAt, url, ntfTags, which differs from the declaration order, since url is declared before
 * typeText. getItemViewType computes the mapping once and caches it in itemViewType. That cache is
 * not parceled, so an unparceled copy starts at -1 and computes the mapping again.
 */
package com.qualeno.newsmain.Sub.model.push;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PushEntity implements Parcelable {
    public String id;
    public String content;
    public String type;
    public String url;
    public String typeText;
    public String createdAt;
    public List<NtfTagsEntity> ntfTags;

    public PushEntity() {
    }

    protected PushEntity(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.type = in.readString();
        this.typeText = in.readString();
        this.createdAt = in.readString();
        this.url = in.readString();
        // A fresh list is filled by readList; when a null list was written, the list stays empty
        // instead of becoming null.
        this.ntfTags = new ArrayList<>();
        in.readList(this.ntfTags, NtfTagsEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.type);
        dest.writeString(this.typeText);
        dest.writeString(this.createdAt);
        dest.writeString(this.url);
        // writeList writes each tag through writeValue, so the element type must be one that
        // Parcel can write.
        dest.writeList(this.ntfTags);
    }

    public static final Creator<PushEntity> CREATOR = new PushEntityCreator();

    private static class PushEntityCreator implements Creator<PushEntity> {
        @Override
        public PushEntity createFromParcel(Parcel source) {
            return new PushEntity(source);
        }

        @Override
        public PushEntity[] newArray(int size) {
            return new PushEntity[size];
        }
    }

    /**
     * -1 means not yet computed; after the first call to getItemViewType, later changes to type no
     * longer affect the result.
     */
    private int itemViewType = -1;

    public static final int POST = 0;
    public static final int LIVE_NEWS = 1;
    public static final int TOPIC = 2;
    public static final int BREAKING_NEWS = 3;
    public static final int NORMAL = 4;
    public static final int LIVE_ROOM = 5;

    /**
     * TextUtils.equals tolerates a null type, so null and any unlisted value both fall through to
     * NORMAL (4). For example, "chat" yields LIVE_ROOM (5) and "spe" yields TOPIC (2). Comparisons
     * are case-sensitive.
     */
    public int getItemViewType() {
        if (itemViewType != -1) {
            return itemViewType;
        }
        if (TextUtils.equals(type, "post")) {
            itemViewType = POST;
        } else if (TextUtils.equals(type, "live")) {
            itemViewType = LIVE_NEWS;
        } else if (TextUtils.equals(type, "spe")) {
            itemViewType = TOPIC;
        } else if (TextUtils.equals(type, "brkingnews")) {
            itemViewType = BREAKING_NEWS;
        } else if (TextUtils.equals(type, "chat")) {
            itemViewType = LIVE_ROOM;
        } else {
            itemViewType = NORMAL;
        }
        return itemViewType;
    }
}
