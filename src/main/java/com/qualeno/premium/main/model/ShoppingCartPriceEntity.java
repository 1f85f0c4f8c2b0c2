/*
 * Holds the cart price summary, made up of prompt text, discount text and an integer total, and
 * passes it between components as a Parcelable.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShoppingCartPriceEntity implements Parcelable{

    //结算提示语.
    public String prompt_bar_text;

    public String discount_text;

    public int total_price;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order prompt, discount, total must match the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prompt_bar_text);
        dest.writeString(this.discount_text);
        dest.writeInt(this.total_price);
    }

    public ShoppingCartPriceEntity() {
    }

    protected ShoppingCartPriceEntity(Parcel in) {
        this.prompt_bar_text = in.readString();
        this.discount_text = in.readString();
        this.total_price = in.readInt();
    }

    public static final Creator<ShoppingCartPriceEntity> CREATOR = new Creator<ShoppingCartPriceEntity>() {
        @Override
        public ShoppingCartPriceEntity createFromParcel(Parcel source) {
            return new ShoppingCartPriceEntity(source);
        }

        @Override
        public ShoppingCartPriceEntity[] newArray(int size) {
            return new ShoppingCartPriceEntity[size];
        }
    };
}
