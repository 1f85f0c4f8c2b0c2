/*
 * Flattens a quotes response into one list for display. buildItems puts the optional group first,
 * then the rising items, then the falling items, and can put a Separator marker before each of the
 * two item lists. setShowSeparator must be called before buildItems, because the flag is read only
 * during the build. HSSymboleItemBean adds a rise flag to the shared quote entity and carries it
 * through Parcel.
 */
package com.qualeno.quotes.Sub.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.quotes.Sub.model.QutesItemEntity;

import java.util.ArrayList;
import java.util.List;

import wangyuwei.me.marketlibrary.data.model.HSStockEntity;

public class QuotesHSResponse {

    public HSStockGroup group;
    public List<Object> upItems;
    public List<Object> downItems;
    public List<Object> items;

    private boolean showSeparator;


    /**
     * Replaces items with a new list on each call. Example: with a group, two up items, three down
     * items and separators on, the list has 1 + 1 + 2 + 1 + 3 = 8 entries. A null list adds
     * neither its entries nor its separator.
     */
    public void buildItems() {

        items=new ArrayList<>();
        if (group != null) {
            items.add(group);
        }
        if (upItems != null) {
            if (showSeparator) {
                items.add(new Separator(true));
            }
            items.addAll(upItems);
        }
        if (downItems != null) {
            if (showSeparator) {
                items.add(new Separator(false));
            }
            items.addAll(downItems);
        }
    }


    public static class HSStockGroup {
        public HSStockEntity first;
        public HSStockEntity second;
        public HSStockEntity third;
    }

    public void setShowSeparator(boolean showSeparator) {
        this.showSeparator = showSeparator;
    }

    /**
     * Marker entry in items: isRise is true for the marker before upItems and false for the one
     * before downItems.
     */
    public static class Separator{
        public boolean isRise;

        public Separator(boolean isRise) {
            this.isRise = isRise;
        }
    }


    public static class HSSymboleItemBean extends QutesItemEntity implements Parcelable{
        public  boolean isRise;//是否是上涨股,用来进行标记

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parent writes its fields first and the flag goes last, matching the read order
            // in the Parcel constructor below.
            super.writeToParcel(dest, flags);
            dest.writeByte(this.isRise ? (byte) 1 : (byte) 0);
        }

        public HSSymboleItemBean() {
        }

        protected HSSymboleItemBean(Parcel in) {
            super(in);
            this.isRise = in.readByte() != 0;
        }

        /**
         * Static CREATOR of this class, so the framework rebuilds this class rather than the parent.
         */
        public static final Parcelable.Creator<HSSymboleItemBean> CREATOR = new Parcelable.Creator<HSSymboleItemBean>() {
            @Override
            public HSSymboleItemBean createFromParcel(Parcel source) {
                return new HSSymboleItemBean(source);
            }

            @Override
            public HSSymboleItemBean[] newArray(int size) {
                return new HSSymboleItemBean[size];
            }
        };

        public HSSymboleItemBean(boolean isRise) {
            this.isRise = isRise;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }


}
