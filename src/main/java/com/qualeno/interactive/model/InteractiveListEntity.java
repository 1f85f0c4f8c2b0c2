/*
 * Wraps one page of interactive entities for BaseListEntity, exposing items as its results, and
 * carries the page as a Parcelable.
 */
package com.qualeno.interactive.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class InteractiveListEntity extends BaseListEntity<InteractiveEntity> implements Parcelable, ValueEquatable {
    /**
     * Returned by getResults and replaced by setResults; it is null until assigned or read from a
     * parcel.
     */
    public List<InteractiveEntity> items;

    /**
     * Kept apart from items; nothing here keeps it in step with the size of items.
     */
    public int count;

    @Override
    public List<InteractiveEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<InteractiveEntity> results) {
        items = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only count and items are written, in this order, which the Parcel constructor mirrors.
        // Nothing held by BaseListEntity is written, so a restored page starts with the base
        // fields at their defaults.
        dest.writeInt(this.count);
        dest.writeTypedList(this.items);
    }

    public InteractiveListEntity() {
    }

    protected InteractiveListEntity(Parcel in) {
        this.count = in.readInt();
        this.items = in.createTypedArrayList(InteractiveEntity.CREATOR);
    }

    public static final Parcelable.Creator<InteractiveListEntity> CREATOR = new Parcelable.Creator<InteractiveListEntity>() {
        @Override
        public InteractiveListEntity createFromParcel(Parcel source) {
            return new InteractiveListEntity(source);
        }

        @Override
        public InteractiveListEntity[] newArray(int size) {
            return new InteractiveListEntity[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Two lists are equal when their next cursors match, so pages with the same cursor count
        // as unchanged. Any object that is not a list compares unequal.
        if(obj instanceof  InteractiveListEntity){
            return TextUtils.equals(getNextCursor(),((InteractiveListEntity) obj).getNextCursor());
        }else{
            return false;
        }
    }

}
