/*
 * Describes one recommended fund row that is sent through Android Parcels and shown by
 * FundRecommendTopHolder. The list identifies a row by its fund code. Equality and hashing use the
 * code together with the isSelected flag, so toggling selection makes an otherwise identical row
 * compare unequal.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.baseui.custom.CustomModelHolder;
import com.qualeno.fund2.custom.BaseCustomModel;
import com.qualeno.fund2.holder.FundRecommendTopHolder;

public class RecommendTopEntity implements Parcelable, UniqueItem, ValueEquatable, CustomModelHolder{
    public String code;
    public String fund_type;
    public String name;
    public int wscn_rank;
    public double overall_score;
    public double return_one_year;
    public boolean isSelected;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.fund_type);
        dest.writeString(this.name);
        dest.writeInt(this.wscn_rank);
        dest.writeDouble(this.overall_score);
        dest.writeDouble(this.return_one_year);
        // The boolean is stored as a single byte, 1 or 0, and the constructor treats any nonzero
        // byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public RecommendTopEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; any mismatch would shift
     * every later value.
     */
    protected RecommendTopEntity(Parcel in) {
        this.code = in.readString();
        this.fund_type = in.readString();
        this.name = in.readString();
        this.wscn_rank = in.readInt();
        this.overall_score = in.readDouble();
        this.return_one_year = in.readDouble();
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<RecommendTopEntity> CREATOR = new Creator<RecommendTopEntity>() {
        @Override
        public RecommendTopEntity createFromParcel(Parcel source) {
            return new RecommendTopEntity(source);
        }

        @Override
        public RecommendTopEntity[] newArray(int size) {
            return new RecommendTopEntity[size];
        }
    };

    @Override
    public void bindCustomModel(BaseCustomModel model) {

    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundRecommendTopHolder.class;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
        return null;
    }

    @Override
    public String getUniqueId() {
        // The id is the fund code as given, so a null code gives a null id.
        return code;
    }

    @Override
    public long getHeaderId() {
        // Every instance reports header id 0.
        return 0;
    }

    /**
     * Compares only code and isSelected. Name, type, rank and both scores are ignored, so two rows
     * with the same code and selection state are equal even if their scores differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecommendTopEntity)) {
            return false;
        }
        RecommendTopEntity entity = (RecommendTopEntity) o;
        if (!TextUtils.equals(code, entity.code)) {
            return false;
        }
        if (isSelected != entity.isSelected) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal rows get equal hashes. For code "A"
        // selected, the result is 31 * 65 + 1 = 2016. A null code contributes 0.
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (isSelected ? 1 : 0);
        return result;
    }
}
