/*
 * Groups a title with a list of guide items (market type, symbol, title, English name and a check
 * flag) and carries the group across an Android Parcel. The outer entity writes the title and then
 * the item list through writeTypedList, and its Parcel constructor reads them back in that order,
 * rebuilding each item through ItemsBean.CREATOR. Each item's flag travels as a single byte placed
 * between its title and en_name.
 */
package com.qualeno.quotes.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

import java.util.List;

public class QuotesHotGuideEntity implements Parcelable, UniqueItem {

    private String title;
    private List<ItemsBean> items;

    public QuotesHotGuideEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    protected QuotesHotGuideEntity(Parcel in) {
        this.title = in.readString();
        // createTypedArrayList uses ItemsBean.CREATOR for each element and must follow the title
        // read, matching the order of writeToParcel.
        this.items = in.createTypedArrayList(ItemsBean.CREATOR);
    }

    public static final Parcelable.Creator<QuotesHotGuideEntity> CREATOR = new Parcelable.Creator<QuotesHotGuideEntity>() {
        @Override
        public QuotesHotGuideEntity createFromParcel(Parcel source) {
            return new QuotesHotGuideEntity(source);
        }

        @Override
        public QuotesHotGuideEntity[] newArray(int size) {
            return new QuotesHotGuideEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.items);
    }

    @Override
    public String getUniqueId() {
        // Always returns null, whatever the title or items, so this entity gives UniqueItem
        // callers no identity of its own.
        return null;
    }

    /**
     * One guide entry; the Parcel constructor and writeToParcel order its fields as market_type,
     * symbol, title, isCheck, en_name, which differs from the order they are declared in.
     */
    public static class ItemsBean implements Parcelable {

        private String market_type;
        private String symbol;
        private String title;

        private String en_name;

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        /**
         * Check state, false by default and kept when the item is parcelled.
         */
        private boolean isCheck;

        /**
         * Returns the same static CREATOR instance that createTypedArrayList uses in the outer
         * class.
         */
        public static Creator<ItemsBean> getCREATOR() {
            return CREATOR;
        }

        public ItemsBean() {
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getMarket_type() {
            return market_type;
        }

        public void setMarket_type(String market_type) {
            this.market_type = market_type;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static final Parcelable.Creator<ItemsBean> CREATOR = new Parcelable.Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel source) {
                return new ItemsBean(source);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.market_type);
            dest.writeString(this.symbol);
            dest.writeString(this.title);
            // The boolean goes as one byte, 1 for true and 0 for false, before en_name; the reader
            // must take the byte at the same position.
            dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
            dest.writeString(this.en_name);
        }

        /**
         * Mirrors writeToParcel field by field; any byte before en_name that is read out of place
         * shifts every later value.
         */
        protected ItemsBean(Parcel in) {
            this.market_type = in.readString();
            this.symbol = in.readString();
            this.title = in.readString();
            this.isCheck = in.readByte() != 0;
            this.en_name = in.readString();
        }
    }


}
