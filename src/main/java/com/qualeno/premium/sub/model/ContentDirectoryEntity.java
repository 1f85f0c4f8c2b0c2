package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.sub.anchor.AdapterItem;

/**
 * A catalog directory entry that can be carried in a Parcel and is shown in the sectioned adapter.
 * It always reports header id 8 and view type 8, and its header title comes from the
 * premium_catalog string. Its unique id is the raw id with no prefix, unlike ChannelEntity.
 * article_count is kept as a String, so it is not parsed or checked as a number.
 */
public class ContentDirectoryEntity implements Parcelable, UniqueItem, AdapterItem {

    public String id;
    public String room_id;
    public String title;
    public String content;
    public String article_count;

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads, all five as strings; that order
        // must stay matched between the two.
        dest.writeString(this.id);
        dest.writeString(this.room_id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.article_count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ContentDirectoryEntity() {
    }

    protected ContentDirectoryEntity(Parcel in) {
        this.id = in.readString();
        this.room_id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.article_count = in.readString();
    }

    @Override
    public String getAdapterHeaderTitle() {
        return ResourceUtils.getString(R.string.premium_catalog);
    }

    public static final Parcelable.Creator<ContentDirectoryEntity> CREATOR = new Parcelable.Creator<ContentDirectoryEntity>() {
        @Override
        public ContentDirectoryEntity createFromParcel(Parcel source) {
            return new ContentDirectoryEntity(source);
        }

        @Override
        public ContentDirectoryEntity[] newArray(int size) {
            return new ContentDirectoryEntity[size];
        }
    };

    @Override
    public long getAdapterHeaderId() {
        return 8;
    }

    @Override
    public int getAdapterViewType() {
        return 8;
    }

    @Override
    public boolean isShowTrialTag() {
        // Entries here never ask for the trial tag, while PaidSubscriptionEntity always does.
        return false;
    }
}
