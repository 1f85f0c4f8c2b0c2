/*
 * Describes the top-holdings section of the fund screen and also serves as a paged list wrapper
 * for its items. The items field backs getListEntitys, getResults and setResults alike, so a
 * loader's setResults changes what FundTopCategoryHolder shows. The sticky header shows the title
 * with an optional total percentage on the left and report on the right. Parcel support writes the
 * typed item list, report and total_proportion in a fixed order.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.custom.CustomModelHolder;
import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.fund2.R;
import com.qualeno.fund2.custom.BaseCustomModel;
import com.qualeno.fund2.display.FundEntityListItem;
import com.qualeno.fund2.holder.FundTopCategoryHolder;
import com.qualeno.fund2.holder.TestFundDetailHeaderHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;

import java.util.List;

public class FundTopCategoryEntity extends BaseListEntity<FundTopCategoryItemEntity> implements Parcelable, UniqueItem, CustomModelHolder, FundEntityListItem<FundTopCategoryItemEntity> {
    /**
     * Shared by all three list accessors; replacing it through setResults replaces the rows the
     * holder draws.
     */
    public List<FundTopCategoryItemEntity> items;
    public String report;
    public double total_proportion;

    @Override
    public List<FundTopCategoryItemEntity> getListEntitys() {
        return items;
    }

    @Override
    public String getStickyTitle() {
        StringBuilder builder = new StringBuilder();
        builder.append(ResourceUtils.getString(R.string.fund_top_category));
        // A total_proportion of exactly 0 leaves the title bare. Any other value is formatted by
        // PriceFormatter and wrapped as "(" + value + "%)" after the title.
        if (total_proportion != 0) {
            builder.append("(");
            builder.append(PriceFormatter.format(total_proportion));
            builder.append("%)");
        }
        return builder.toString();
    }

    @Override
    public String getStickyRight() {
        // report is shown as the right-hand header text as it stands and may be null.
        return report;
    }


    @Override
    public List<FundTopCategoryItemEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<FundTopCategoryItemEntity> results) {
        this.items = results;
    }

    @Override
    public String getUniqueId() {
        return "FundTopCategoryEntity";
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundTopCategoryHolder.class;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
        return TestFundDetailHeaderHolder.class;
    }

    @Override
    public long getHeaderId() {
        // Hashing the fully qualified class name gives every instance the same header id.
        return Math.abs(this.getClass().getName().hashCode());
    }

    @Override
    public void bindCustomModel(BaseCustomModel customModel) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each item with its own writeToParcel; the constructor rebuilds the
        // list with the item CREATOR in the same order, followed by report and total_proportion.
        dest.writeTypedList(this.items);
        dest.writeString(this.report);
        dest.writeDouble(this.total_proportion);
    }

    public FundTopCategoryEntity() {
    }

    protected FundTopCategoryEntity(Parcel in) {
        this.items = in.createTypedArrayList(FundTopCategoryItemEntity.CREATOR);
        this.report = in.readString();
        this.total_proportion = in.readDouble();
    }

    public static final Parcelable.Creator<FundTopCategoryEntity> CREATOR = new Parcelable.Creator<FundTopCategoryEntity>() {
        @Override
        public FundTopCategoryEntity createFromParcel(Parcel source) {
            return new FundTopCategoryEntity(source);
        }

        @Override
        public FundTopCategoryEntity[] newArray(int size) {
            return new FundTopCategoryEntity[size];
        }
    };
}
