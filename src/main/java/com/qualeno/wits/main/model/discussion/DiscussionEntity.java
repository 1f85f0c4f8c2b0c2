/*
 * Models one discussion: its texts, links, counts held as strings, an author and a list of tags,
 * and it can be sent through an Android Parcel. writeToParcel and the Parcel constructor walk the
 * same twenty fields in the same order. The author goes through writeParcelable, and the tags
 * through a typed list rebuilt with TagEntity.CREATOR. getType reads only the raw status string
 * and turns it into a Status value.
 */
package com.qualeno.wits.main.model.discussion;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.caldatix.global.model.follow.child.UserEntity;

import java.util.List;

public class DiscussionEntity implements Parcelable {

    /**
     * These are the states that getType maps the lowercase status strings onto.
     */
    public enum Status {

        DRAFT,

        PENDING,

        DELETED,

        REJECTED,

        PUBLISHED
    }

    public String id;
    public String title;
    public String content;
    /**
     * Only createdAt is numeric, so it needs writeLong and readLong, while updatedAt stays a
     * String.
     */
    public long createdAt;
    public String updatedAt;
    public String url;
    public String iconUrl;
    public String coverUrl;
    public String status;
    public String responseCount;
    public String bestResponse;
    public String userId;
    public String sortOrder;
    public String type;
    public String totalParticipants;
    public String heatMaps;
    public String summary;
    public String drawn;

    public UserEntity user;
    public List<TagEntity> tags;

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
        dest.writeLong(this.createdAt);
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
        // writeParcelable stores the concrete class name before the data, and a null user is
        // stored as a null marker that reads back as null.
        dest.writeParcelable(this.user, flags);
        dest.writeTypedList(this.tags);
    }

    protected DiscussionEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.createdAt = in.readLong();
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
        // The class loader has to resolve the class name written by writeParcelable, so it is
        // taken from UserEntity.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.tags = in.createTypedArrayList(TagEntity.CREATOR);
    }

    public static final Creator<DiscussionEntity> CREATOR = new DiscussionEntityCreator();

    /** Maps the status string to its enum value; unknown values count as published. */
    public Status getType() {
        // TextUtils.equals accepts null, and matching is case-sensitive. A null status or "Draft"
        // matches no branch and falls to the final else.
        if (TextUtils.equals("draft", status)) {
            return Status.DRAFT;
        } else if (TextUtils.equals("pending", status)) {
            return Status.PENDING;
        } else if (TextUtils.equals("published", status)) {
            return Status.PUBLISHED;
        } else if (TextUtils.equals("deleted", status)) {
            return Status.DELETED;
        } else if (TextUtils.equals("rejected", status)) {
            return Status.REJECTED;
        } else {
            // Any unmatched value is treated as published. For example, "archived" or an empty
            // string both give PUBLISHED.
            return Status.PUBLISHED;
        }
    }
}
