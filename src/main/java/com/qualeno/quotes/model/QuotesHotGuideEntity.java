/*
 * Titled group of ItemsBean entries that Android can parcel. The outer type parcels its title and
 * then the typed item list. Each ItemsBean parcels market_type, symbol, title, an isCheck byte and
 * en_name in that order, and its Parcel constructor reads them back the same way. getUniqueId
 * returns null, so groups carry no id.
 */
package com.qualeno.quotes.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

import java.util.List;

public class QuotesHotGuideEntity implements Parcelable ,UniqueItem{
    public QuotesHotGuideEntity() {
    }

    private String title;
    /**
     * Null until setItems or unparcelling sets it; a null list is written as null and read back as
     * null.
     */
    private List<ItemsBean> items;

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


    /**
     * Title is read before items, matching writeToParcel; ItemsBean.CREATOR rebuilds each element
     * of the list.
     */
    protected QuotesHotGuideEntity(Parcel in) {
        title = in.readString();
        items = in.createTypedArrayList(ItemsBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuotesHotGuideEntity> CREATOR = new Creator<QuotesHotGuideEntity>() {
        @Override
        public QuotesHotGuideEntity createFromParcel(Parcel parcel) {
            return new QuotesHotGuideEntity(parcel);
        }

        @Override
        public QuotesHotGuideEntity[] newArray(int i) {
            return new QuotesHotGuideEntity[i];
        }
    };

    /**
     * Returns null for every group.
     */
    @Override
    public String getUniqueId() {
        return null;
    }

    /**
     * One entry in a group; isCheck is a mutable boolean that setCheck changes and that travels in
     * the parcel, so its value survives a round trip.
     */
    public static class ItemsBean implements Parcelable {
        public ItemsBean() {
        }

        private String market_type;
        private String symbol;
        private String title;

        private boolean isCheck;

        private String en_name;

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        /**
         * Returns the same object as the public static CREATOR field.
         */
        public static Creator<ItemsBean> getCREATOR() {
            return CREATOR;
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



        /**
         * en_name is read last, after the isCheck byte, because writeToParcel appends it last; a
         * new field has to go in the same position on both sides.
         */
        protected ItemsBean(Parcel in) {
            market_type = in.readString();
            symbol = in.readString();
            title = in.readString();
            // Any nonzero byte reads as true; the writer emits only 1 or 0.
            isCheck=in.readByte() != 0;
            en_name=in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(market_type);
            dest.writeString(symbol);
            dest.writeString(title);
            dest.writeByte((byte) (isCheck ? 1 : 0));
            dest.writeString(en_name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the outer type's createTypedArrayList to rebuild each entry.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel parcel) {
                return new ItemsBean(parcel);
            }

            @Override
            public ItemsBean[] newArray(int i) {
                return new ItemsBean[i];
            }
        };
    }
}
