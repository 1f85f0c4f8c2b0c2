/*
 * Models one selectable option in a fund filter list: a key, a display name, a type and a
 * selection flag. Three key constants mark group title rows, detected by isTitleKey, and three
 * type constants name the groups. Identity for the adapter is key joined with type. equals also
 * compares isSelected, so toggling the selection makes an item unequal to its earlier copy. The
 * parcel methods keep the same field order.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

public class FundFilterItemEntity implements Parcelable ,UniqueItem,ValueEquatable{
    public boolean isSelected;
    public String key;
    public String name;
    public String type;

    /**
     * These three keys identify title rows, as checked by isTitleKey.
     */
    public static final String MANAGER_WORK_KEY = "manager_work_key";
    public static final String FUND_SCALE_KEY = "scale_key";
    public static final String MARKET_STYLE_KEY = "market_key";
    /**
     * Values for the type field.
     */
    public static final String MANAGER_ITEM_TYPE = "manager";
    public static final String SCALE_ITEM_TYPE = "scale";
    public static final String MARKET_ITEM_TYPE = "market";

    /**
     * isSelected starts false for new items.
     */
    public FundFilterItemEntity(String key , String name , String type){
        this.key = key;
        this.name = name;
        this.type = type;
    }

    @Override
    public String getUniqueId() {
        // Plain string concatenation. For example, key "a" and type "scale" give "ascale", and a
        // null part becomes the text "null".
        return key + type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FundFilterItemEntity)) {
            return false;
        }
        FundFilterItemEntity that = (FundFilterItemEntity) o;
        // Items with different keys or types are never equal. name is not part of this check.
        if(!TextUtils.equals(getUniqueId(),that.getUniqueId())){
            return false;
        }
        // With a matching id, equality depends only on the selection flag.
        return isSelected == that.isSelected;
    }

    public boolean isTitleKey(){
        // TextUtils.equals accepts a null key and then returns false for all three comparisons.
        return TextUtils.equals(key,MANAGER_WORK_KEY) || TextUtils.equals(key,FUND_SCALE_KEY)
                || TextUtils.equals(key,MARKET_STYLE_KEY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as a byte, and the strings follow in the order key, name, type.
        // The Parcel constructor reads them back in that order.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.type);
    }

    protected FundFilterItemEntity(Parcel in) {
        this.isSelected = in.readByte() != 0;
        this.key = in.readString();
        this.name = in.readString();
        this.type = in.readString();
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<FundFilterItemEntity> CREATOR = new Parcelable.Creator<FundFilterItemEntity>() {
        @Override
        public FundFilterItemEntity createFromParcel(Parcel source) {
            return new FundFilterItemEntity(source);
        }

        @Override
        public FundFilterItemEntity[] newArray(int size) {
            return new FundFilterItemEntity[size];
        }
    };
}
