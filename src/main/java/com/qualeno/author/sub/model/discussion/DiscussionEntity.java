/*
 * Represents one discussion with its texts, timestamps, links, icon and cover URLs, status,
 * counters, sort and type values, summary data and its user. Every field except user is a String,
 * so counts and times are kept as text. The Parcel constructor reads the eighteen strings and then
 * the user in the order writeToParcel writes them. getUniqueId gives id as the UniqueItem key.
 */
package com.qualeno.author.sub.model.discussion;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.author.sub.model.article.child.UserEntity;
import com.qualeno.baseui.adapter.UniqueItem;

public class DiscussionEntity implements Parcelable, UniqueItem {

    /**
     * Declared before the fields; being static, it is set when the class loads and does not depend
     * on field order.
     */
    public static final Parcelable.Creator<DiscussionEntity> CREATOR = new DiscussionEntityCreator();
    public String id;
    public String title;

    public String content;
    public String createdAt;
    public String updatedAt;
    public String url;
    public String iconUrl;
    public String coverUrl;
    public String status;
    public String responseCount;
    public String bestResponse;
    /**
     * Kept apart from user, so both the id string and the nested user record travel through the
     * parcel.
     */
    public String userId;
    public String sortOrder;
    public String type;
    public String totalParticipants;
    public String heatMaps;
    public String summary;
    public String drawn;
    public UserEntity user;

    public DiscussionEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.url);
        dest.writeString(this.iconUrl);
        dest.writeString(this.coverUrl);
        dest.writeString(this.status);
        dest.writeString(this.responseCount);
        dest.writeString(this.bestResponse);
        dest.writeString(this.userId);
        dest.writeString(this.sortOrder);
        dest.writeString(this.type);
        dest.writeString(this.totalParticipants);
        dest.writeString(this.heatMaps);
        dest.writeString(this.summary);
        dest.writeString(this.drawn);
        // Written last, so the nested user's own fields follow all eighteen strings; a null user
        // is written as a marker and read back as null.
        dest.writeParcelable(this.user, flags);
    }

    protected DiscussionEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.url = in.readString();
        this.iconUrl = in.readString();
        this.coverUrl = in.readString();
        this.status = in.readString();
        this.responseCount = in.readString();
        this.bestResponse = in.readString();
        this.userId = in.readString();
        this.sortOrder = in.readString();
        this.type = in.readString();
        this.totalParticipants = in.readString();
        this.heatMaps = in.readString();
        this.summary = in.readString();
        this.drawn = in.readString();
        // Loads the imported article.child UserEntity, the four-field user type.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
    }

    @Override
    public String getUniqueId() {
        return id;
    }
}
