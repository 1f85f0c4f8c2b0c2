/*
 * Describes a sellable item with its list of specs, and derives two values from those specs: a
 * cached lowest price and a summed stock count. getMinSpecPrice sorts the specs list in place, so
 * callers that later read specs see it ordered by ascending price. Both the cached price and every
 * field travel through a Parcel, and the protected constructor reads them back in the exact order
 * writeToParcel writes them.
 */
package com.qualeno.global.model.purchased;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.global.R;
import com.qualeno.helper.utils.ResourceUtils;

import java.util.Collections;
import java.util.List;

public class CommodityEntity implements Parcelable {

    public boolean allow_associate;
    public long created_at;
    public int id;
    public String image_uri;
    public String introduction;
    public String introduction_text;
    public int inventory;
    public String name;
    public String place;
    public int price;
    public String price_range;
    public String purchase_notes;
    public String physical_type;
    public int sales;
    public String start_time;
    public String status;
    public String type;
    public String uri;
    public String sub_title;
    public boolean unlimited_stock;
    public boolean is_on_spot;
    public String vertical_image_uri;

    public List<SpecsEntity> specs;

    protected CommodityEntity(Parcel in) {
        allow_associate = in.readByte() != 0;
        created_at = in.readLong();
        id = in.readInt();
        image_uri = in.readString();
        introduction = in.readString();
        introduction_text = in.readString();
        inventory = in.readInt();
        name = in.readString();
        place = in.readString();
        price = in.readInt();
        price_range = in.readString();
        purchase_notes = in.readString();
        physical_type = in.readString();
        sales = in.readInt();
        // The spec list is read at this position, between sales and start_time, to mirror
        // writeTypedList in writeToParcel.
        specs = in.createTypedArrayList(SpecsEntity.CREATOR);
        start_time = in.readString();
        status = in.readString();
        type = in.readString();
        uri = in.readString();
        sub_title = in.readString();
        unlimited_stock = in.readByte() != 0;
        is_on_spot = in.readByte() != 0;
        // Field initializers run before this constructor body, so the -1 default is replaced here
        // by whatever cached value the sender had, including -1 when the sender never computed
        // one.
        minPrice = in.readInt();
        vertical_image_uri = in.readString();
    }

    /**
     * The value -1 marks "not yet computed", and getMinSpecPrice returns any other value as it is.
     */
    private int minPrice = -1;

    public int getMinSpecPrice() {
        // The result is computed once, and later changes to specs no longer affect it. Example:
        // spec prices 30, 10, 20 sort to 10, 20, 30, and 10 is cached.
        if (minPrice == -1) {
            if (specs != null) {
                Collections.sort(specs, (entity, entity1) -> Integer.compare(entity.price, entity1.price));
            }
            // Null or empty specs yield 0, and that 0 is cached as well.
            minPrice = specs == null || specs.isEmpty() ? 0 : specs.get(0).price;
        }
        return minPrice;
    }

    public int getInventory() {
        if (specs == null || specs.isEmpty()) {
            return 0;
        }
        // Overwrites the inventory field with the sum of spec stocks, so specs holding 3 and 5 set
        // it to 8. With no specs, the method returns 0 and leaves the field unchanged.
        inventory = 0;
        for (SpecsEntity spec : specs) {
            inventory += spec.inventory;
        }
        return inventory;
    }

    public boolean isBook() {
        return TextUtils.equals("book",physical_type);
    }

    public boolean isTicket() {
        return TextUtils.equals("ticket",physical_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.allow_associate ? (byte) 1 : (byte) 0);
        dest.writeLong(this.created_at);
        dest.writeInt(this.id);
        dest.writeString(this.image_uri);
        dest.writeString(this.introduction);
        dest.writeString(this.introduction_text);
        dest.writeInt(this.inventory);
        dest.writeString(this.name);
        dest.writeString(this.place);
        dest.writeInt(this.price);
        dest.writeString(this.price_range);
        dest.writeString(this.purchase_notes);
        dest.writeString(this.physical_type);
        dest.writeInt(this.sales);
        dest.writeTypedList(this.specs);
        dest.writeString(this.start_time);
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeString(this.uri);
        dest.writeString(this.sub_title);
        dest.writeByte(this.unlimited_stock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_on_spot ? (byte) 1 : (byte) 0);
        dest.writeInt(this.minPrice);
        dest.writeString(this.vertical_image_uri);
    }

    public String getType() {
        // Ticket items get one unit string resource, and every other physical_type, including
        // null, gets the other.
        return isTicket() ? ResourceUtils.getString(R.string.premium_coupons_unit) : ResourceUtils.getString(R.string.premium_piece_unit);
    }

    public CommodityEntity() {
    }

    public static final Parcelable.Creator<CommodityEntity> CREATOR = new Parcelable.Creator<CommodityEntity>() {
        @Override
        public CommodityEntity createFromParcel(Parcel source) {
            return new CommodityEntity(source);
        }

        @Override
        public CommodityEntity[] newArray(int size) {
            return new CommodityEntity[size];
        }
    };



}
