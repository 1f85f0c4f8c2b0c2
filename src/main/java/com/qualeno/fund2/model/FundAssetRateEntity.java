/*
 * Holds one fund's asset allocation as four proportions plus a report label, and feeds it to a
 * list adapter as one rate section. getDatas turns the four proportions into coloured, labelled
 * FundScoreItem entries in a fixed order: stock, bond, deposit, other. checkIsAdd tells the caller
 * whether the section has anything to show. The holder getters name the row and sticky-header view
 * holders. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.custom.CustomModelHolder;
import com.qualeno.fund2.R;
import com.qualeno.fund2.custom.BaseCustomModel;
import com.qualeno.fund2.display.FundAssetRateItem;
import com.qualeno.fund2.display.FundDataItem;
import com.qualeno.fund2.holder.FundAssetRateHolder;
import com.qualeno.fund2.holder.TestFundDetailHeaderHolder;
import com.qualeno.helper.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FundAssetRateEntity implements Parcelable, UniqueItem, CustomModelHolder, FundAssetRateItem {

    /**
     * Returned unchanged by getRateTitle as the section title, and parceled first.
     */
    public String report;
    //股票占比
    public double stock_proportion;
    //债券占比
    public double bond_proportion;
    //存款占比
    public double deposit_proportion;
    //其他占比
    public double other_proportion;

    @Override
    public String getStickyTitle() {
        // The sticky header title is a fixed resource string, so it is the same for every instance
        // whatever the data holds.
        return ResourceUtils.getString(R.string.fund_asset_rate);
    }

    @Override
    public String getStickyRight() {
        return "";
    }

    @Override
    public String getRateTitle() {
        return report;
    }

    /**
     * 资产占比
     */
    @Override
    public List<FundDataItem> getDatas() {
        // Builds a new list on each call with four entries in a fixed order. Each entry pairs a
        // colour resource, the raw proportion and a label. A proportion of zero still yields an
        // entry, so callers that must hide empty slices have to filter them.
        List<FundDataItem> list = new ArrayList<>();
        list.add(new FundScoreItem(ResourceUtils.getColor(R.color.day_mode_fund_asset_rate_stock),stock_proportion,ResourceUtils.getString(R.string.fund_asset_stock)));
        list.add(new FundScoreItem(ResourceUtils.getColor(R.color.day_mode_fund_asset_rate_bond),bond_proportion,ResourceUtils.getString(R.string.fund_asset_bond)));
        list.add(new FundScoreItem(ResourceUtils.getColor(R.color.day_mode_fund_asset_rate_deposite),deposit_proportion,ResourceUtils.getString(R.string.fund_asset_deposite)));
        list.add(new FundScoreItem(ResourceUtils.getColor(R.color.day_mode_fund_asset_rate_other),other_proportion,ResourceUtils.getString(R.string.fund_asset_other)));
        return list;
    }

    /**
     * 判断是否加载
     */
    public boolean checkIsAdd(){
        // True when at least one proportion is strictly positive. For example 0, 0, 0, 0.1 gives
        // true, and all zeros gives false. Negative or NaN values never count as positive.
        return stock_proportion > 0 || bond_proportion > 0 || deposit_proportion > 0 || other_proportion > 0;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundAssetRateHolder.class;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
        return TestFundDetailHeaderHolder.class;
    }

    @Override
    public String getUniqueId() {
        // Returns the TAG constant, so every instance reports the same unique id to the adapter.
        return TAG;
    }

    /**
     * Initialised when the object is constructed, so getUniqueId sees the literal even though the
     * field is declared below it.
     */
    private String TAG = "FundAssetRateEntity";
    @Override
    public long getHeaderId() {
        // Depends only on the runtime class name, so every instance of this class shares one
        // sticky header id.
        return Math.abs(getClass().getName().hashCode());
    }

    public FundAssetRateEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void bindCustomModel(BaseCustomModel model) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the report first and then the four doubles. The Parcel constructor reads them
        // back in this exact order, and any reordering on one side shifts every later value.
        dest.writeString(this.report);
        dest.writeDouble(this.stock_proportion);
        dest.writeDouble(this.bond_proportion);
        dest.writeDouble(this.deposit_proportion);
        dest.writeDouble(this.other_proportion);
    }

    /**
     * Mirrors writeToParcel field for field. It is reached through CREATOR when Android unparcels
     * the object.
     */
    protected FundAssetRateEntity(Parcel in) {
        this.report = in.readString();
        this.stock_proportion = in.readDouble();
        this.bond_proportion = in.readDouble();
        this.deposit_proportion = in.readDouble();
        this.other_proportion = in.readDouble();
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild instances and typed
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<FundAssetRateEntity> CREATOR = new Parcelable.Creator<FundAssetRateEntity>() {
        @Override
        public FundAssetRateEntity createFromParcel(Parcel source) {
            return new FundAssetRateEntity(source);
        }

        @Override
        public FundAssetRateEntity[] newArray(int size) {
            return new FundAssetRateEntity[size];
        }
    };
}
