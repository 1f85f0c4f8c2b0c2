/*
 * Carries the reply or comment attached to an activity item, with its id and the replying user's
 * display name, through Android parcels as three strings in one fixed order.
 */
package com.qualeno.author.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorDynamicReplyResourceEntity implements Parcelable {
    public String content;//内容
    public String id;//id
    public String display_name;//评论/回复 用户名

    public AuthorDynamicReplyResourceEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.id);
        dest.writeString(this.display_name);
    }

    /**
     * Field order must match writeToParcel: content, then id, then display_name.
     */
    protected AuthorDynamicReplyResourceEntity(Parcel in) {
        this.content = in.readString();
        this.id = in.readString();
        this.display_name = in.readString();
    }

    /**
     * createFromParcel and newArray forward to createEntity and createEntityArray, which do the
     * actual construction.
     */
    public static final Parcelable.Creator<AuthorDynamicReplyResourceEntity> CREATOR = new Parcelable.Creator() {
        public AuthorDynamicReplyResourceEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        public AuthorDynamicReplyResourceEntity[] newArray(int size) {
            return createEntityArray(size);
        }

        public AuthorDynamicReplyResourceEntity createEntity(Parcel source) {
            return new AuthorDynamicReplyResourceEntity(source);
        }

        public AuthorDynamicReplyResourceEntity[] createEntityArray(int size) {
            return new AuthorDynamicReplyResourceEntity[size];
        }
    };

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
