/*
 * Holds the same image fields as ImgEntity, but with float width and height, and moves them
 * through a Parcel. Read order and write order are id, url, w, h, mime, size.
 */
package com.qualeno.newsmain.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgsEntity implements Parcelable {
	public String id;
	public String url;
	public float w;
	public float h;
	public String mime;
	public String size;

	public ImgsEntity() {
	}

	protected ImgsEntity(Parcel in) {
		this.id = in.readString();
		this.url = in.readString();
		// The dimensions are floats, so readFloat must pair with writeFloat; reading them as ints
		// would shift every later field.
		this.w = in.readFloat();
		this.h = in.readFloat();
		this.mime = in.readString();
		this.size = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.url);
		dest.writeFloat(this.w);
		dest.writeFloat(this.h);
		dest.writeString(this.mime);
		dest.writeString(this.size);
	}

	/**
	 * Framework entry point that unparcels through the protected constructor.
	 */
	public static final Creator<ImgsEntity> CREATOR = new ImgsEntityCreator();

	private static class ImgsEntityCreator implements Creator<ImgsEntity> {
		@Override
		public ImgsEntity createFromParcel(Parcel source) {
			return new ImgsEntity(source);
		}

		@Override
		public ImgsEntity[] newArray(int size) {
			return new ImgsEntity[size];
		}
	}
}
