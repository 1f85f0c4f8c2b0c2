/*
 * Carries an achievement item count plus a list of AchieveItemEntity records, and moves both
 * between Android components through a Parcel. writeToParcel and the protected Parcel constructor
 * must stay in step: the int goes first, then the typed list, and both are read back in that same
 * order.
 */
package com.qualeno.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AchieveItemListEntity implements Parcelable {

    private int itemcount;

    private List<AchieveItemEntity> items;

    public int getItemcount() {
        return itemcount;
    }

    public void setItemcount(int itemcount) {
        this.itemcount = itemcount;
    }

    public List<AchieveItemEntity> getItems() {
        return items;
    }

    public void setItems(List<AchieveItemEntity> items) {
        this.items = items;
    }

    public AchieveItemListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemcount);
        dest.writeTypedList(this.items);
    }

    protected AchieveItemListEntity(Parcel in) {
        this.itemcount = in.readInt();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        this.items = in.createTypedArrayList(AchieveItemEntity.CREATOR);
    }

    public static final Parcelable.Creator<AchieveItemListEntity> CREATOR = new AchieveItemListEntityCreator();
}
