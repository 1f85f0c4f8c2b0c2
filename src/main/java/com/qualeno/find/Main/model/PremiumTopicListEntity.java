/*
 * Parcelable list of premium topics that also serves as a BaseListEntity, with items as its single
 * backing list.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class PremiumTopicListEntity extends BaseListEntity<PremiumTopicEntity> implements Parcelable {


	public List<PremiumTopicEntity> items;

	/**
	 * Stores the given list itself, so later changes to that list show through getResults.
	 */
	public PremiumTopicListEntity(List<PremiumTopicEntity> items){
		this.items = items;
	}

	@Override
	public List<PremiumTopicEntity> getResults() {
		return items;
	}

	@Override
	public void setResults(List<PremiumTopicEntity> results) {
		items = results;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the element count and then each topic through its own writeToParcel, without
		// class names. A null list is written as -1 and comes back as null.
		dest.writeTypedList(this.items);
	}

	public PremiumTopicListEntity() {
	}

	protected PremiumTopicListEntity(Parcel in) {
		// Rebuilds the list with PremiumTopicEntity.CREATOR, matching the untyped element layout
		// that writeTypedList produces.
		this.items = in.createTypedArrayList(PremiumTopicEntity.CREATOR);
	}

	public static final Creator<PremiumTopicListEntity> CREATOR = new Creator<PremiumTopicListEntity>() {
		@Override
		public PremiumTopicListEntity createFromParcel(Parcel source) {
			return new PremiumTopicListEntity(source);
		}

		@Override
		public PremiumTopicListEntity[] newArray(int size) {
			return new PremiumTopicListEntity[size];
		}
	};
}
