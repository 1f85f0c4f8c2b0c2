/*
 * Holds a list of items and moves it through Android Parcels; each item carries a product code,
 * name, market type, asset type, content text and a timestamp. The outer object only writes and
 * reads the typed list, so each item's writeToParcel and Parcel constructor fix what goes on the
 * wire. Each item can also reduce its timestamp to a day number.
 */
package com.qualeno.quotes.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.helper.utils.date.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class QuotesNtfCollectEntity implements Parcelable {


    /**
     * Stays null until setItems or the Parcel constructor fills it; getItems hands out this same
     * list, not a copy.
     */
    private List<ItemsBean> items;

    public QuotesNtfCollectEntity() {
    }

    protected QuotesNtfCollectEntity(Parcel in) {
        // Mirrors writeTypedList in writeToParcel: ItemsBean.CREATOR rebuilds each element, and a
        // list written as null comes back as null.
        this.items = in.createTypedArrayList(ItemsBean.CREATOR);
    }

    public static final Creator<QuotesNtfCollectEntity> CREATOR = new Creator<QuotesNtfCollectEntity>() {
        @Override
        public QuotesNtfCollectEntity createFromParcel(Parcel parcel) {
            return new QuotesNtfCollectEntity(parcel);
        }

        @Override
        public QuotesNtfCollectEntity[] newArray(int i) {
            return new QuotesNtfCollectEntity[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Parcelable {

        private String prod_code;
        private String prod_name;
        private String market_type;
        private String asset_type;
        private String content;
        private long timestamp;

        // Day of the timestamp as a yyyyMMdd number, used to group items under headers
        public long getHeaderId() {
            try {
                // A fresh SimpleDateFormat is built on each call; that class is not thread-safe,
                // so sharing one instance across threads would need guarding.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                // The eight yyyyMMdd digits parse as a long, and because the fields run year,
                // month, day, a later day gives a larger number as long as years keep four digits.
                return Long.valueOf(TimeFormatter.format(timestamp, format));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Reached only when the formatted text is not a number, so every such item shares the
            // id -1.
            return -1;
        }


        public ItemsBean() {
        }

        /**
         * Reads the six fields in exactly the order writeToParcel writes them; moving one line on
         * either side shifts every later field.
         */
        protected ItemsBean(Parcel in) {
            this.prod_code = in.readString();
            this.prod_name = in.readString();
            this.market_type = in.readString();
            this.asset_type = in.readString();
            this.content = in.readString();
            this.timestamp = in.readLong();
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.prod_code);
            dest.writeString(this.prod_name);
            dest.writeString(this.market_type);
            dest.writeString(this.asset_type);
            dest.writeString(this.content);
            dest.writeLong(this.timestamp);
        }

        public String getProd_code() {
            return prod_code;
        }

        public void setProd_code(String prod_code) {
            this.prod_code = prod_code;
        }

        public String getProd_name() {
            return prod_name;
        }

        public void setProd_name(String prod_name) {
            this.prod_name = prod_name;
        }

        public String getMarket_type() {
            return market_type;
        }

        public void setMarket_type(String market_type) {
            this.market_type = market_type;
        }

        public String getAsset_type() {
            return asset_type;
        }

        public void setAsset_type(String asset_type) {
            this.asset_type = asset_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
