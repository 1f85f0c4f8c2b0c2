/*
 * Parcels one channel's name and url plus a nested ExEntity, in the order name, url, ex. The
 * constructor restores them in that same order and hands ex to ExEntity's own parcel code.
 */
package com.caldatix.global.model.user.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelEntity implements Parcelable {
	public String name;
	public String url;
	public ExEntity ex;

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.url);
		dest.writeParcelable(this.ex, flags);
	}

	public ChannelEntity() {
	}

	protected ChannelEntity(Parcel in) {
		this.name = in.readString();
		this.url = in.readString();
		// The ex value is read through ExEntity's class loader, and an ex that was written as null
		// comes back as null.
		this.ex = in.readParcelable(ExEntity.class.getClassLoader());
	}

	public static final Parcelable.Creator<ChannelEntity> CREATOR = new Parcelable.Creator<ChannelEntity>() {
		@Override public ChannelEntity createFromParcel(Parcel source) {
			return new ChannelEntity(source);
		}

		@Override public ChannelEntity[] newArray(int size) {
			return new ChannelEntity[size];
		}
	};
}
