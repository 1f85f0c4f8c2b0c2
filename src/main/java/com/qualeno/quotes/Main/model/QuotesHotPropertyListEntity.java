/*
 * Holds an int code plus a list of QuotesHotPropertyEntity rows. Each row has an asset type, a
 * market type, a symbol, a title, a long value and a checked flag. The wrapper and the nested row
 * class are both Parcelable, so the whole structure can be handed between Android components. The
 * wrapper writes the code first and then the list, and writeList passes each row through the row's
 * own writeToParcel. Reading mirrors that order exactly.
 */
package com.qualeno.quotes.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QuotesHotPropertyListEntity implements Parcelable {
    private int code;
    private List<QuotesHotPropertyEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<QuotesHotPropertyEntity> getData() {
        return data;
    }

    public void setData(List<QuotesHotPropertyEntity> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The code must come before the list because the Parcel constructor reads an int first.
        // Swapping these two lines without swapping the reads would misread both values.
        dest.writeInt(this.code);
        dest.writeList(this.data);
    }

    public QuotesHotPropertyListEntity() {
    }

    protected QuotesHotPropertyListEntity(Parcel in) {
        this.code = in.readInt();
        // A new ArrayList is created first because readList fills the list it is passed. The class
        // loader of QuotesHotPropertyEntity lets the Parcel find that class's CREATOR when it
        // rebuilds each element.
        this.data = new ArrayList<QuotesHotPropertyEntity>();
        in.readList(this.data, QuotesHotPropertyEntity.class.getClassLoader());
    }

    public static final Creator<QuotesHotPropertyListEntity> CREATOR = new Creator<QuotesHotPropertyListEntity>() {
        @Override
        public QuotesHotPropertyListEntity createFromParcel(Parcel source) {
            return new QuotesHotPropertyListEntity(source);
        }

        @Override
        public QuotesHotPropertyListEntity[] newArray(int size) {
            return new QuotesHotPropertyListEntity[size];
        }
    };

    public static class QuotesHotPropertyEntity implements Parcelable {
        private String assets_type;
        private String market_type;
        private String symbol;
        private String title;
        private long value;
        /**
         * isCheck is included in the Parcel, so a row's checked state survives the round trip
         * along with its data fields.
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getAssets_type() {
            return assets_type;
        }

        public void setAssets_type(String assets_type) {
            this.assets_type = assets_type;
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

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public QuotesHotPropertyEntity() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.assets_type);
            dest.writeString(this.market_type);
            dest.writeString(this.symbol);
            dest.writeString(this.title);
            dest.writeLong(this.value);
            // The flag is stored as one byte, 1 for true and 0 for false. The constructor treats
            // any non-zero byte as true.
            dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them: four strings, then the long
         * value, then the flag byte.
         */
        protected QuotesHotPropertyEntity(Parcel in) {
            this.assets_type = in.readString();
            this.market_type = in.readString();
            this.symbol = in.readString();
            this.title = in.readString();
            this.value = in.readLong();
            this.isCheck = in.readByte() != 0;
        }

        public static final Parcelable.Creator<QuotesHotPropertyEntity> CREATOR = new Parcelable.Creator<QuotesHotPropertyEntity>() {
            @Override
            public QuotesHotPropertyEntity createFromParcel(Parcel source) {
                return new QuotesHotPropertyEntity(source);
            }

            @Override
            public QuotesHotPropertyEntity[] newArray(int size) {
                return new QuotesHotPropertyEntity[size];
            }
        };
    }
}
