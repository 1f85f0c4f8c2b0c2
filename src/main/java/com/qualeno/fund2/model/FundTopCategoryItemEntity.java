/*
 * One holding row in the top-holdings section: a name, a code and a proportion exposed through
 * FundRateEntry. It is parcelled as part of FundTopCategoryEntity's typed list.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.fund2.display.FundRateEntry;

public class FundTopCategoryItemEntity implements Parcelable, UniqueItem, FundRateEntry {
    public String name;
    public String code;
    public double proportion;

    @Override
    public String getUniqueId() {
        // The code is the unique id, so two holdings with the same code get the same id, and a
        // null code gives a null id.
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeDouble(this.proportion);
    }

    public FundTopCategoryItemEntity() {
    }

    /**
     * Reads name, code and proportion in the order writeToParcel writes them.
     */
    protected FundTopCategoryItemEntity(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.proportion = in.readDouble();
    }

    public static final Parcelable.Creator<FundTopCategoryItemEntity> CREATOR = new Parcelable.Creator<FundTopCategoryItemEntity>() {
        @Override
        public FundTopCategoryItemEntity createFromParcel(Parcel source) {
            return new FundTopCategoryItemEntity(source);
        }

        @Override
        public FundTopCategoryItemEntity[] newArray(int size) {
            return new FundTopCategoryItemEntity[size];
        }
    };

    @Override
    public String getFundName() {
        return name;
    }

    @Override
    public double getFundRate() {
        // The proportion is returned unchanged as the rate, with no scaling or formatting.
        return proportion;
    }
}
