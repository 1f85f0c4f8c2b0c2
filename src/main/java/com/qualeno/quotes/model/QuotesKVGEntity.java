/*
 * Parcelable group with a name, an stk_type string and a list of KVGStock entries, each entry
 * holding a symbol and a market_type. The outer type writes its two strings and then the typed
 * list, and rebuilds the list through KVGStock.CREATOR.
 */
package com.qualeno.quotes.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * name, stk_type and items are parcelled; items stays null after unparcelling if it was null.
 */
public class QuotesKVGEntity implements Parcelable {


    public String name;
    public String stk_type;
    public List<KVGStock> items;


    public QuotesKVGEntity() {
    }


    /**
     * Reads items after name and stk_type, matching writeToParcel.
     */
    protected QuotesKVGEntity(Parcel in) {
        name = in.readString();
        stk_type = in.readString();
        items = in.createTypedArrayList(KVGStock.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(stk_type);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * Its parcel order is market_type then symbol, the reverse of the field declaration order, and
     * the constructor follows the parcel order.
     */
    public static class  KVGStock implements Parcelable {
        public KVGStock() {
        }

        public String symbol;
        public String market_type;

        /**
         * Reads market_type first because writeToParcel writes it first; swapping the reads would
         * exchange the two values silently.
         */
        protected KVGStock(Parcel in) {
            market_type = in.readString();
            symbol = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(market_type);
            dest.writeString(symbol);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Called by the outer constructor's createTypedArrayList for each entry.
         */
        public static final Creator<KVGStock> CREATOR = new Creator<KVGStock>() {
            @Override
            public KVGStock createFromParcel(Parcel parcel) {
                return new KVGStock(parcel);
            }

            @Override
            public KVGStock[] newArray(int i) {
                return new KVGStock[i];
            }
        };
    }

    /**
     * Static CREATOR the platform looks up to rebuild a whole group from a parcel.
     */
    public static final Creator<QuotesKVGEntity> CREATOR = new Creator<QuotesKVGEntity>() {
        @Override
        public QuotesKVGEntity createFromParcel(Parcel parcel) {
            return new QuotesKVGEntity(parcel);
        }

        @Override
        public QuotesKVGEntity[] newArray(int i) {
            return new QuotesKVGEntity[i];
        }
    };
}
