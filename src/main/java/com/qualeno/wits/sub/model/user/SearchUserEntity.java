/*
 * Carries five public String fields (id, username, screenName, avatar, link) through an Android
 * Parcel. writeToParcel and the protected Parcel constructor handle them in declaration order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.qualeno.wits.sub.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchUserEntity implements Parcelable
{
    public String id;
    public String username;
    public String screenName;
    public String avatar;
    public String link;
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest,int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.screenName);
        dest.writeString(this.avatar);
        dest.writeString(this.link);
    }

    public  SearchUserEntity()
    {
    }

    /**
     * Reads in the same order writeToParcel writes; the parcel keeps no field names, so a field
     * added on only one side misaligns every value after it.
     */
    protected SearchUserEntity(Parcel in)
    {
        this.id = in.readString();
        this.username = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
        this.link = in.readString();
    }

    public static final Parcelable.Creator<SearchUserEntity> CREATOR = new Parcelable.Creator<SearchUserEntity>()
    {
        @Override
        public SearchUserEntity createFromParcel(Parcel source)
        {
            return new SearchUserEntity(source);
        }

        @Override
        public SearchUserEntity[] newArray(int size)
        {
            return new SearchUserEntity[size];
        }
    };
}
