/*
 * Parcels three profile strings and restores them in the fixed order bio, company, jobTitle, and a
 * null string comes back as null.
 */
package com.caldatix.global.model.user.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileEntity implements Parcelable {
	public String bio;
	public String company;
	public String jobTitle;

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.bio);
		dest.writeString(this.company);
		dest.writeString(this.jobTitle);
	}

	public ProfileEntity() {
	}

	/**
	 * Must mirror writeToParcel field for field, or each later string would land in the wrong
	 * field.
	 */
	protected ProfileEntity(Parcel in) {
		this.bio = in.readString();
		this.company = in.readString();
		this.jobTitle = in.readString();
	}

	public static final Parcelable.Creator<ProfileEntity> CREATOR = new Parcelable.Creator<ProfileEntity>() {
		@Override public ProfileEntity createFromParcel(Parcel source) {
			return new ProfileEntity(source);
		}

		@Override public ProfileEntity[] newArray(int size) {
			return new ProfileEntity[size];
		}
	};
}
