/*
 * A plain Parcelable record of six public string fields for a premium audio item, whose UniqueItem
 * id is its title.
 */
package com.qualeno.podcast.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class PremiumAudioEntity implements Parcelable, UniqueItem{
    public String title;
    public String article_title;
    public String image_uri;
    public String uri;
    public String topic_title;
    public String text;

	public PremiumAudioEntity() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings are written in the same order the Parcel constructor reads them, so a new field
		// must be added in both places at the same position.
		dest.writeString(this.title);
		dest.writeString(this.article_title);
		dest.writeString(this.image_uri);
		dest.writeString(this.uri);
		dest.writeString(this.topic_title);
		dest.writeString(this.text);
	}

	protected PremiumAudioEntity(Parcel in) {
		this.title = in.readString();
		this.article_title = in.readString();
		this.image_uri = in.readString();
		this.uri = in.readString();
		this.topic_title = in.readString();
		this.text = in.readString();
	}

	@Override
	public String getUniqueId() {
		// The title alone serves as the id, so entries that share a title report the same id, and
		// a null title gives a null id.
		return title;
	}

	public static final Parcelable.Creator<PremiumAudioEntity> CREATOR = new Parcelable
			.Creator<PremiumAudioEntity>() {
		@Override
		public PremiumAudioEntity createFromParcel(Parcel source) {
			return new PremiumAudioEntity(source);
		}

		@Override
		public PremiumAudioEntity[] newArray(int size) {
			return new PremiumAudioEntity[size];
		}
	};
}
