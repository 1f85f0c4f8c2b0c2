/*
 * A BaseListEntity of User items that carries only its results list through a Parcel. The list is
 * written with writeTypedList and read back with User.CREATOR, and the overridden getResults and
 * setResults expose that same field.
 */
package com.caldatix.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.rpc.model.BaseListEntity;

import java.util.List;

public class UserListEntity extends BaseListEntity<User> implements Parcelable {
    /**
     * Package-private list behind getResults; it stays null until it is set or unparcelled.
     */
    List<User> results;

    public UserListEntity() {
    }

    protected UserListEntity(Parcel in) {
        // A null list written by writeToParcel is read back as null.
        results = in.createTypedArrayList(User.CREATOR);
    }

    @Override
    public List<User> getResults() {
        return results;
    }

    @Override
    public void setResults(List<User> results) {
        this.results = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(results);
    }

    public static final Creator<UserListEntity> CREATOR = new Creator<UserListEntity>() {
        @Override
        public UserListEntity createFromParcel(Parcel in) {
            return new UserListEntity(in);
        }

        @Override
        public UserListEntity[] newArray(int size) {
            return new UserListEntity[size];
        }
    };
}
