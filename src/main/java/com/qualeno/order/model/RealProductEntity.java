/*
 * Describes a product with an id, two int amounts, text and a list of PhysicalProductEntity, and
 * moves it through a Parcel. writeToParcel writes the scalars first and the list last. The
 * constructor reads the same order and rebuilds the list through PhysicalProductEntity.CREATOR.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RealProductEntity implements Parcelable {
    public String id;
    public int price;
    public int period;
    public String title;
    public String introduction;
    public List<PhysicalProductEntity> physical_products;

    public RealProductEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.price);
        dest.writeInt(this.period);
        dest.writeString(this.title);
        dest.writeString(this.introduction);
        // writeTypedList stores the element count followed by each item, without any class names,
        // so the reader has to supply the element type itself. A null list comes back as null from
        // createTypedArrayList.
        dest.writeTypedList(this.physical_products);
    }

    protected RealProductEntity(Parcel in) {
        this.id = in.readString();
        this.price = in.readInt();
        this.period = in.readInt();
        this.title = in.readString();
        this.introduction = in.readString();
        // The element CREATOR supplies the type that writeTypedList did not record; this read must
        // stay last to match the write.
        this.physical_products = in.createTypedArrayList(PhysicalProductEntity.CREATOR);
    }

    public static final Parcelable.Creator<RealProductEntity> CREATOR = new Parcelable.Creator<RealProductEntity>() {
        public RealProductEntity parseRealProductEntity(Parcel source) {return new RealProductEntity(source);}

        public RealProductEntity[] newRealProductEntityArray(int size) {return new RealProductEntity[size];}

        @Override
        public RealProductEntity createFromParcel(Parcel source) {
            return parseRealProductEntity(source);
        }
        @Override
        public RealProductEntity[] newArray(int size) {
            return newRealProductEntityArray(size);
        }
    };
}
