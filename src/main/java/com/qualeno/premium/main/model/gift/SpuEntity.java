/*
 * Describes one purchasable item with its texts, integer prices and period, parcels them in a
 * fixed field order and offers its string id as an int.
 */
package com.qualeno.premium.main.model.gift;

import android.os.Parcel;
import android.os.Parcelable;

public class SpuEntity implements Parcelable {
    public String id;
    public String discount_text;
    public String introduction;
    public int original_price;
    public int period;
    public int price;
    public int renewal_price;
    public String title;

    /**
     * Parses id as a decimal int. A non-numeric or null id makes parseInt throw
     * NumberFormatException, which is printed and turned into 0, so "42" gives 42 and "42a" gives
     * 0.
     */
    public int getIntId() {
        int idInt = 0;
        try {
            idInt = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return idInt;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public SpuEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.discount_text);
        dest.writeString(this.introduction);
        dest.writeInt(this.original_price);
        dest.writeInt(this.period);
        dest.writeInt(this.price);
        dest.writeInt(this.renewal_price);
        dest.writeString(this.title);
    }

    /**
     * Reads the fields in the exact order writeToParcel used: three strings, four ints, then
     * title.
     */
    protected SpuEntity(Parcel in) {
        this.id = in.readString();
        this.discount_text = in.readString();
        this.introduction = in.readString();
        this.original_price = in.readInt();
        this.period = in.readInt();
        this.price = in.readInt();
        this.renewal_price = in.readInt();
        this.title = in.readString();
    }

    public static final Creator<SpuEntity> CREATOR = new Creator<SpuEntity>() {
        @Override
        public SpuEntity createFromParcel(Parcel source) {
            return new SpuEntity(source);
        }

        @Override
        public SpuEntity[] newArray(int size) {
            return new SpuEntity[size];
        }
    };
}
