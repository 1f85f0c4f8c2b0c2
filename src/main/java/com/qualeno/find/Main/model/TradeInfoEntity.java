/*
 * Groups a titled list of ItemInfoEntity items and makes the group Parcelable. The list is written
 * with writeTypedList and rebuilt through ItemInfoEntity.CREATOR, so item order is kept. The title
 * serves as the unique id.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

import java.util.List;

public class TradeInfoEntity implements Parcelable, UniqueItem {

    public List<ItemInfoEntity> items;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        dest.writeString(this.title);
    }

    public TradeInfoEntity() {
    }

    protected TradeInfoEntity(Parcel in) {
        // createTypedArrayList returns null when a null list was written, so a missing items list
        // stays null after the round trip instead of becoming empty.
        this.items = in.createTypedArrayList(ItemInfoEntity.CREATOR);
        this.title = in.readString();
    }

    public static final Creator<TradeInfoEntity> CREATOR = new Creator<TradeInfoEntity>() {
        @Override
        public TradeInfoEntity createFromParcel(Parcel source) {
            return new TradeInfoEntity(source);
        }

        @Override
        public TradeInfoEntity[] newArray(int size) {
            return new TradeInfoEntity[size];
        }
    };

    /**
     * Groups with the same title report the same id. The id only tells groups apart if titles are
     * distinct within one list.
     */
    @Override
    public String getUniqueId() {
        return title;
    }

}
