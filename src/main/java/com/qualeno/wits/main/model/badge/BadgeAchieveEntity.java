/*
 * Parcelable snapshot of badge progress made up of a count, an overview object and a list of
 * items. Items are written as a typed list and rebuilt with ItemEntity.CREATOR, while the overview
 * is written as a nested Parcelable and read back with OverviewEntity's class loader.
 */
package com.qualeno.wits.main.model.badge;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.wits.main.model.badge.child.ItemEntity;
import com.qualeno.wits.main.model.badge.child.OverviewEntity;

import java.util.List;

public class BadgeAchieveEntity implements Parcelable {
    public static final Parcelable.Creator<BadgeAchieveEntity> CREATOR = new BadgeAchieveEntityCreator();

    /**
     * Stored separately from items; nothing here keeps it equal to items.size().
     */
    public int itemcount;
    public OverviewEntity overview;
    public List<ItemEntity> items;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemcount);
        dest.writeParcelable(this.overview, flags);
        dest.writeTypedList(this.items);
    }

    public BadgeAchieveEntity() {
    }

    protected BadgeAchieveEntity(Parcel in) {
        this.itemcount = in.readInt();
        this.overview = in.readParcelable(OverviewEntity.class.getClassLoader());
        // A null list written by writeTypedList comes back as null rather than as an empty list.
        this.items = in.createTypedArrayList(ItemEntity.CREATOR);
    }
}
