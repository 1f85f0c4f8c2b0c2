/*
 * Parcels two counters as plain ints, with no markers or lengths between them.
 */
package com.caldatix.global.model.user.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ExEntity implements Parcelable {
	public int discussionCount;
	public int responseCount;

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.discussionCount);
		dest.writeInt(this.responseCount);
	}

	public ExEntity() {
	}

	/**
	 * Reads back in write order. For example, discussionCount 3 and responseCount 5 are written as
	 * 3 then 5 and read back into the same fields, while reading them in the other order would
	 * swap the values.
	 */
	protected ExEntity(Parcel in) {
		this.discussionCount = in.readInt();
		this.responseCount = in.readInt();
	}

	public static final Parcelable.Creator<ExEntity> CREATOR = new Parcelable.Creator<ExEntity>() {
		@Override public ExEntity createFromParcel(Parcel source) {
			return new ExEntity(source);
		}

		@Override public ExEntity[] newArray(int size) {
			return new ExEntity[size];
		}
	};
}
