/*
 * Holds one user's id, names, avatar, profile, follow and achievement counts and channel list, and
 * flattens them into an Android Parcel so the object can travel between components. writeToParcel
 * and the Parcel constructor work as a pair: the constructor must read each field in exactly the
 * order it was written. Nested ProfileEntity and ChannelEntity values are handed to their own
 * Parcelable code. The framework uses CREATOR to rebuild instances and arrays.
 */
package com.caldatix.global.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldatix.global.model.user.child.ChannelEntity;
import com.caldatix.global.model.user.child.ProfileEntity;

import java.util.List;

public class UserInfoEntity implements Parcelable {
	public String id;
	public String username;
	public String avatar;
	public String firstName;
	public String lastName;
	public ProfileEntity profile;
	public int followees;
	public int followers;
	public int achievementCount;
	public List<ChannelEntity> channels;

	/**
	 * Returns 0 because nothing written here is a file descriptor.
	 */
	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.username);
		dest.writeString(this.avatar);
		dest.writeString(this.firstName);
		dest.writeString(this.lastName);
		// A null profile is written as a null marker and is read back as null.
		dest.writeParcelable(this.profile, flags);
		dest.writeInt(this.followees);
		dest.writeInt(this.followers);
		dest.writeInt(this.achievementCount);
		// A null channel list is written as a negative length, and createTypedArrayList turns that
		// back into null rather than an empty list.
		dest.writeTypedList(this.channels);
	}

	public UserInfoEntity() {
	}

	protected UserInfoEntity(Parcel in) {
		this.id = in.readString();
		this.username = in.readString();
		this.avatar = in.readString();
		this.firstName = in.readString();
		this.lastName = in.readString();
		// Passing ProfileEntity's class loader lets readParcelable find the nested class's
		// CREATOR.
		this.profile = in.readParcelable(ProfileEntity.class.getClassLoader());
		this.followees = in.readInt();
		this.followers = in.readInt();
		this.achievementCount = in.readInt();
		// Builds a new ArrayList and uses ChannelEntity.CREATOR to rebuild each element in written
		// order.
		this.channels = in.createTypedArrayList(ChannelEntity.CREATOR);
	}

	public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
		@Override public UserInfoEntity createFromParcel(Parcel source) {
			return new UserInfoEntity(source);
		}

		@Override public UserInfoEntity[] newArray(int size) {
			return new UserInfoEntity[size];
		}
	};
}
