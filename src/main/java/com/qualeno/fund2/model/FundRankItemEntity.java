package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.custom.CustomModelHolder;
import com.qualeno.fund2.R;
import com.qualeno.fund2.custom.BaseCustomModel;
import com.qualeno.fund2.holder.FundRankViewHolder;
import com.qualeno.helper.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One fund of a ranking or of the user's favourite funds: code and name, the ranking's columns,
 * index_value (the favourites' order, larger first) and isSelect (picked on the edit screen).
 */
public class FundRankItemEntity implements Parcelable, CustomModelHolder {

    public String code;
    public String name;
    public long index_value;
    public boolean isSelect;
    public double overall_score;
    public double net_value;
    public double daily;
    public double one_month;
    public double three_month;
    public double one_year;
    public double three_year;
    public double since_founded;
    public double founded_size;
    public String rank;
    /** The ranking's fund type; a money fund ("monetary") shows its per-10k yield and 7-day rate. */
    public String fund_type;
    public double weekly;

    public FundRankItemEntity() {
    }

    protected FundRankItemEntity(Parcel in) {
        code = in.readString();
        name = in.readString();
        index_value = in.readLong();
        isSelect = in.readByte() != 0;
        double[] values = in.createDoubleArray();
        overall_score = values[0];
        net_value = values[1];
        daily = values[2];
        one_month = values[3];
        three_month = values[4];
        one_year = values[5];
        three_year = values[6];
        since_founded = values[7];
        founded_size = values[8];
        rank = in.readString();
        fund_type = in.readString();
        weekly = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeLong(index_value);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeDoubleArray(new double[]{overall_score, net_value, daily, one_month, three_month,
                one_year, three_year, since_founded, founded_size});
        dest.writeString(rank);
        dest.writeString(fund_type);
        dest.writeDouble(weekly);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FundRankItemEntity> CREATOR = new Creator<FundRankItemEntity>() {
        @Override
        public FundRankItemEntity createFromParcel(Parcel in) {
            return new FundRankItemEntity(in);
        }

        @Override
        public FundRankItemEntity[] newArray(int size) {
            return new FundRankItemEntity[size];
        }
    };

    /** The name over the code, the code smaller and grey. */
    public CharSequence getLeftTitle() {
        SpannableStringBuilder title = new SpannableStringBuilder(name == null ? "" : name).append('\n');
        int start = title.length();
        title.append(code == null ? "" : code);
        title.setSpan(new RelativeSizeSpan(0.8f), start, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)),
                start, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return title;
    }

    /**
     * The ranking's columns in the order of the ranking header (RankFragment.sortKeys, or
     * headerSortKeys for a money fund).
     */
    public List<CharSequence> getRightScrollBuilder() {
        List<CharSequence> cells = new ArrayList<>();
        if ("monetary".equals(fund_type)) {
            cells.add(String.format(Locale.CHINA, "%.4f", daily));
            cells.add(String.format(Locale.CHINA, "%.3f%%", weekly));
            cells.add(String.format(Locale.CHINA, "%.2f亿", founded_size));
            cells.add(rank == null ? "--" : rank);
            return cells;
        }
        cells.add(String.format(Locale.CHINA, "%.1f", overall_score));
        cells.add(String.format(Locale.CHINA, "%.4f", net_value));
        for (double rate : new double[]{daily, one_month, three_month, one_year, three_year, since_founded}) {
            cells.add(String.format(Locale.CHINA, "%+.2f%%", rate));
        }
        cells.add(String.format(Locale.CHINA, "%.2f亿", founded_size));
        cells.add(rank == null ? "--" : rank);
        return cells;
    }

    @Override
    public long getHeaderId() {
        return 0;
    }

    @Override
    public void bindCustomModel(BaseCustomModel model) {
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundRankViewHolder.class;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
        return null;
    }
}
