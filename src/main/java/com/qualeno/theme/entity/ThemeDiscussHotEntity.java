package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

import java.util.List;

/**
 * Holds one trending discussion topic with a preview of its posts, and can be parcelled. Each post
 * in discuss_items is written and read through ThemeDiscussEntity's own parcel code. The six
 * fields must be written and read in the same order.
 */
public class ThemeDiscussHotEntity implements Parcelable, UniqueItem {

    public String discuss_title;
    public String image_uri;
    public int join_user_count;
    public int items_count;
    public String uri;
    public List<ThemeDiscussEntity> discuss_items;

    /**
     * Identity is the title alone, so two topics with the same discuss_title count as the same
     * item, and a null title gives a null id.
     */
    @Override
    public String getUniqueId() {
        return discuss_title;
    }

    public ThemeDiscussHotEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.discuss_title);
        dest.writeString(this.image_uri);
        dest.writeInt(this.join_user_count);
        dest.writeInt(this.items_count);
        dest.writeString(this.uri);
        dest.writeTypedList(this.discuss_items);
    }

    protected ThemeDiscussHotEntity(Parcel in) {
        this.discuss_title = in.readString();
        this.image_uri = in.readString();
        this.join_user_count = in.readInt();
        this.items_count = in.readInt();
        this.uri = in.readString();
        // Uses ThemeDiscussEntity.CREATOR, so the posts' parcel format must stay as
        // ThemeDiscussEntity defines it.
        this.discuss_items = in.createTypedArrayList(ThemeDiscussEntity.CREATOR);
    }

    public static final Creator<ThemeDiscussHotEntity> CREATOR = new Creator<ThemeDiscussHotEntity>() {
        @Override
        public ThemeDiscussHotEntity createFromParcel(Parcel source) {
            return new ThemeDiscussHotEntity(source);
        }

        @Override
        public ThemeDiscussHotEntity[] newArray(int size) {
            return new ThemeDiscussHotEntity[size];
        }
    };
}
