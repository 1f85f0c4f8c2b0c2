/*
 * Wraps a list of users as a feed resource. The BaseListEntity results accessors read and replace
 * the users field, so list operations and isEmpty see the same data. It is Parcelable through the
 * users list, see_more_uri and slot_title.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.child.UserEntity;

import java.util.List;

public class ResourceWitsEntity extends BaseListEntity<UserEntity> implements BaseResourceEntity {

    public java.util.List<UserEntity> users;
    public String see_more_uri;
    public String slot_title;


    @Override
    public List<UserEntity> getResults() {
        return users;
    }

    @Override
    public void setResults(List<UserEntity> results) {
        users = results;
    }

    @Override
    public String getUrl() {
        return see_more_uri;
    }

    @Override
    public boolean isEmpty() {
        // True for a null list as well as an empty one, so callers need no separate null check.
        return users == null || users.isEmpty();
    }

    @Override
    public NewsType getNewsType() {
        return NewsType.NEWS_WITS;
    }

    @Override
    public String getId() {
        // A fixed string, so every instance reports the same id.
        return "ResourceWitsEntity";
    }

    public ResourceWitsEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the three fields declared here, in the order the Parcel constructor reads
        // them.
        dest.writeTypedList(this.users);
        dest.writeString(this.see_more_uri);
        dest.writeString(this.slot_title);
    }

    protected ResourceWitsEntity(Parcel in) {
        // Uses UserEntity.CREATOR, so the element layout follows UserEntity's own writeToParcel.
        this.users = in.createTypedArrayList(UserEntity.CREATOR);
        this.see_more_uri = in.readString();
        this.slot_title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ResourceWitsEntity> CREATOR = new Parcelable.Creator<ResourceWitsEntity>() {
        @Override
        public ResourceWitsEntity createFromParcel(Parcel source) {
            return new ResourceWitsEntity(source);
        }

        @Override
        public ResourceWitsEntity[] newArray(int size) {
            return new ResourceWitsEntity[size];
        }
    };
}
