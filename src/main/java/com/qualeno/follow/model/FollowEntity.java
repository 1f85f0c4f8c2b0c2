/*
 * Carries one row of the follow feed: a followed user with their contents, an ad resource
 * described by ResourceAdEntity, and order and resource_type strings from the data. getUniqueId
 * picks its key from whichever of user or resource is present, and both classes pack their fields
 * into a Parcel in a fixed order that their Parcel constructors repeat.
 */
package com.qualeno.follow.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.follow.child.AuthorEntity;

import java.util.List;

public class FollowEntity implements UniqueItem, Parcelable {


    public String order;
    public List<AuthorEntity.ContentEntity> contents;
    public AuthorEntity.UserEntity user;
    public String resource_type;
    public ResourceAdEntity resource;

    /**
     * The user key wins whenever user is set; the ad key is used only without a user. Example:
     * user with user_id 5 gives follow_user_5; no user and an ad with id 9 gives follow_ad_9;
     * neither gives an empty string.
     */
    @Override
    public String getUniqueId() {
        String userId = "";
        String adId = "";

        if (user != null) {
            userId = "follow_user_" + user.user_id;
        }
        // userId is empty exactly when user was null, since the prefix makes it non-empty
        // otherwise.
        if (TextUtils.isEmpty(userId)) {
            if (resource != null) {
                adId = "follow_ad_" + resource.id;
            }
        }
        return TextUtils.isEmpty(userId) ? adId : userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is order, contents, user, resource_type, resource; the Parcel constructor reads in
        // the same sequence.
        dest.writeString(this.order);
        dest.writeTypedList(this.contents);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.resource_type);
        dest.writeParcelable(this.resource, flags);
    }

    public FollowEntity() {
    }

    protected FollowEntity(Parcel in) {
        this.order = in.readString();
        // Contents are rebuilt through the nested ContentEntity's CREATOR, so every element is of
        // that class.
        this.contents = in.createTypedArrayList(AuthorEntity.ContentEntity.CREATOR);
        this.user = in.readParcelable(AuthorEntity.UserEntity.class.getClassLoader());
        this.resource_type = in.readString();
        this.resource = in.readParcelable(ResourceAdEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<FollowEntity> CREATOR = new Parcelable.Creator() {

        public FollowEntity readFromParcel(Parcel source) {
            return new FollowEntity(source);
        }

        public FollowEntity[] newArrayOf(int size) {
            return new FollowEntity[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOf(size);
        }

    };

    /**
     * Ad slot payload with id, position and kind; its id feeds the follow_ad_ key.
     */
    public static class ResourceAdEntity implements Parcelable {

        public String id;
        public String position;
        public String kind;

        public ResourceAdEntity() {
        }

        protected ResourceAdEntity(Parcel in) {
            this.id = in.readString();
            this.position = in.readString();
            this.kind = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, position, kind, the order its Parcel constructor reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.position);
            dest.writeString(this.kind);
        }

        public static final Parcelable.Creator<ResourceAdEntity> CREATOR = new Parcelable.Creator() {

            public ResourceAdEntity readFromParcel(Parcel source) {
                return new ResourceAdEntity(source);
            }

            public ResourceAdEntity[] newArrayOf(int size) {
                return new ResourceAdEntity[size];
            }

            @Override
            public Object createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public Object[] newArray(int size) {
                return newArrayOf(size);
            }

        };
    }
}
