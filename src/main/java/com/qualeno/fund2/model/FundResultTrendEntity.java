/*
 * Holds chart data for the fund's return trend: a time range, minimum and maximum values for two
 * kinds of return series, and the points in list. FundResultTrendHolder reads them through
 * FundTrendItem, with getMinValue and getMaxValue choosing a series from is_monetary_fund and
 * fundTrendType. selectIndex drives equality, and bindCustomModel stores the model the holder can
 * later read. Parcel support carries every field except customModel.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.baseui.custom.CustomModelHolder;
import com.qualeno.fund2.R;
import com.qualeno.fund2.custom.BaseCustomModel;
import com.qualeno.fund2.display.FundTrendItem;
import com.qualeno.fund2.holder.FundResultTrendHolder;
import com.qualeno.fund2.holder.TestFundDetailHeaderHolder;
import com.qualeno.helper.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FundResultTrendEntity implements Parcelable, UniqueItem, ValueEquatable, CustomModelHolder, FundTrendItem {
    /**
     * Stored in seconds; the getters multiply by 1000, so 1500 becomes 1500000 milliseconds.
     */
    public long startDate = 0;
    public long endDate = 0;
    public double thousandMinValue;//万份收益最小值
    public double thousandMaxValue;//万份收益最大值
    public double sevenMinValue;//7日年化收益最小值
    public double sevenMaxValue;//7日年化收益最大值
    public boolean is_monetary_fund;
    /**
     * Chart points. After a parcel round trip a null list comes back as an empty ArrayList,
     * because the constructor creates one before readList.
     */
    public List<ResultTrendChildEntity> list;

    public int selectIndex;//选中的index

    /**
     * Only matters for monetary funds: 1 picks the ten-thousand-unit bounds, any other value picks
     * the seven-day bounds.
     */
    public int fundTrendType = 1;//基金趋势的类型

    public FundResultTrendEntity() {
    }

    /**
     * Set only by bindCustomModel and not parcelled, so it is null on an instance made from a
     * Parcel.
     */
    public BaseCustomModel customModel;

    @Override
    public Long getStartDate() {
        return startDate * 1000;
    }

    @Override
    public Long getEndDate() {
        return endDate * 1000;
    }

    @Override
    public Double getMinValue() {
        // A monetary fund with fundTrendType 1 returns thousandMinValue; with type 2 it returns
        // sevenMinValue. A non-monetary fund returns sevenMinValue whatever the type.
        if (is_monetary_fund) {
            return fundTrendType == 1 ? thousandMinValue : sevenMinValue;
        } else {
            return sevenMinValue;
        }
    }

    @Override
    public Double getMaxValue() {
        if (is_monetary_fund) {
            return fundTrendType == 1 ? thousandMaxValue : sevenMaxValue;
        } else {
            return sevenMaxValue;
        }
    }

    @Override
    public Integer getMaxLines() {
        return 5;
    }

    @Override
    public List<ResultTrendChildEntity> getTrendChildEntity() {
        return list;
    }

    @Override
    public String getStickyTitle() {
        return ResourceUtils.getString(R.string.fund_result_trend);
    }

    @Override
    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        } else if (object instanceof FundResultTrendEntity) {
            // Two trend entities are equal when their selectIndex matches, whatever their dates or
            // values. Any other type falls back to identity through Object.equals.
            return selectIndex == ((FundResultTrendEntity) object).selectIndex;
        }
        return super.equals(object);
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundResultTrendHolder.class;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
        return TestFundDetailHeaderHolder.class;
    }

    @Override
    public long getHeaderId() {
        // Unlike the other sections, this hashes the simple class name rather than the fully
        // qualified one.
        return Math.abs(this.getClass().getSimpleName().hashCode());
    }

    @Override
    public void bindCustomModel(BaseCustomModel customModel) {
        // Keeps the model so the trend holder can reach it through this item.
        this.customModel = customModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getStickyRight() {
        return "";
    }

    @Override
    public String getUniqueId() {
        return "FundResultTrendEntity";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, first in the parcel; the constructor reads the
        // fields in the same order.
        dest.writeByte(this.is_monetary_fund ? (byte) 1 : (byte) 0);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
        dest.writeDouble(this.thousandMinValue);
        dest.writeDouble(this.thousandMaxValue);
        dest.writeDouble(this.sevenMinValue);
        dest.writeDouble(this.sevenMaxValue);
        dest.writeList(this.list);
        dest.writeInt(this.selectIndex);
        dest.writeInt(this.fundTrendType);
    }

    protected FundResultTrendEntity(Parcel in) {
        this.is_monetary_fund = in.readByte() != 0;
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.thousandMinValue = in.readDouble();
        this.thousandMaxValue = in.readDouble();
        this.sevenMinValue = in.readDouble();
        this.sevenMaxValue = in.readDouble();
        // readList appends into the given list, so a fresh list is needed before reading.
        this.list = new ArrayList<ResultTrendChildEntity>();
        in.readList(this.list, ResultTrendChildEntity.class.getClassLoader());
        this.selectIndex = in.readInt();
        this.fundTrendType = in.readInt();
    }

    public static final Parcelable.Creator<FundResultTrendEntity> CREATOR = new Parcelable.Creator<FundResultTrendEntity>() {
        @Override
        public FundResultTrendEntity createFromParcel(Parcel source) {
            return new FundResultTrendEntity(source);
        }

        @Override
        public FundResultTrendEntity[] newArray(int size) {
            return new FundResultTrendEntity[size];
        }
    };
}
