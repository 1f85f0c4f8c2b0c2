/*
 * Holds the headline figures for a fund's detail page and renders each one as two-line styled text
 * for the top card. Every text getter appends a resource label and a newline, then appends a
 * formatted number. It spans that number with a size, bold and a colour picked by its sign: one
 * colour for positive, another for negative, the default text colour for zero. is_monetary_fund
 * decides whether the left and right values come from monetary_fund or from other_fund. The daily
 * change, net value and drawdown getters always read other_fund. equals, hashCode and the parcel
 * methods cover every field, including the two nested beans.
 */
package com.qualeno.fund2.model;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.baseui.custom.CustomModelHolder;
import com.qualeno.fund2.R;
import com.qualeno.fund2.custom.BaseCustomModel;
import com.qualeno.fund2.display.FundMarketInfo;
import com.qualeno.fund2.holder.FundDetailTopHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.date.TimeFormatter;

import java.util.Objects;

public class FundDetailTopEntity implements Parcelable,UniqueItem, ValueEquatable,CustomModelHolder,FundMarketInfo {
    /**
     * Switches getLeftValue and getRightValue between the monetary_fund figures and the other_fund
     * figures.
     */
    public boolean is_monetary_fund;
    public String name;
    public String code;
    /**
     * When null, the getters that read it return only their label, with no number.
     */
    public FundDetailTopEntity.OtherFundBean other_fund;
    public FundDetailTopEntity.MoneyFundBean monetary_fund;
    /**
     * Only a strictly positive score is shown as a number. Zero or a negative value makes
     * getFundScore show "--".
     */
    public double overall_score;

    @Override
    public String getUniqueId() {
        // Every instance returns the same constant id.
        return TAG;
    }

    @Override
    public long getHeaderId() {
        // Fixed at 0 for every instance. getStickyHolderClass returns null for this item.
        return 0;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundDetailTopHolder.class;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
        return null;
    }

    public CharSequence getFundScore(){
        // The label and newline come first. start is then taken at the current length, so every
        // span covers only the score text and never the label.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(ResourceUtils.getString(R.string.fund_detail_score_desc)).append("\n");
        int start = builder.length();
        // For example, overall_score 0 appends "--". That placeholder gets only the size span,
        // with no bold and no colour, unlike a real score.
        if(overall_score > 0){
            builder.append(PriceFormatter.formatScore(overall_score));
            int end = builder.length();
            // The second argument true makes 25 a size in dip. EXCLUSIVE_INCLUSIVE lets text later
            // inserted at the end inherit the size.
            builder.setSpan(new AbsoluteSizeSpan(25, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0)),start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }else{
            builder.append("--");
            int end = builder.length();
            builder.setSpan(new AbsoluteSizeSpan(25, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    @Override
    public CharSequence getLeftValue() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A monetary fund shows its seven-day figure here, taken from monetary_fund.weekly.
        if(is_monetary_fund){
            builder.append(ResourceUtils.getString(R.string.fund_seven_days_income)).append("\n");


        // If monetary_fund is null, the result is just the label and a newline.
        if(monetary_fund != null) {
            int start = builder.length();
            // A "+" is prepended only for strictly positive values, so zero shows no sign. It sits
            // inside the span, so it takes the same size and colour as the number.
            if (monetary_fund.weekly > 0) {
                builder.append("+");
            }
            // Monetary figures go through formatNetValue, while the other_fund rates below use
            // formatRate. A "%" is then appended.
            builder.append(PriceFormatter.formatNetValue(monetary_fund.weekly));
            builder.append("%");
            int end = builder.length();
            builder.setSpan(new AbsoluteSizeSpan(25, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The colour comes from the sign of the same weekly value that decided the "+":
            // positive, negative, or zero for the default text colour.
            if (monetary_fund.weekly > 0) {
                builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_color_e62e2e)), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (monetary_fund.weekly < 0) {
                builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_fund_rise_rate_color)), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        }else {
            // A non-monetary fund shows its one-year return, other_fund.one_year, with the same
            // sign, suffix and colour rules as the monetary branch.
            builder.append(ResourceUtils.getString(R.string.fund_recent_one_year_income)).append("\n");

            if (other_fund != null) {

                int start = builder.length();
                if (other_fund.one_year > 0) {
                    builder.append("+");
                }
                // For example, one_year 12.3 produces "+", then the formatRate text, then "%". The
                // whole run is bold at 25 dip in the positive colour.
                builder.append(PriceFormatter.formatRate(other_fund.one_year));
                builder.append("%");
                int end = builder.length();
                builder.setSpan(new AbsoluteSizeSpan(25, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                if (other_fund.one_year > 0) {
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_color_e62e2e)), start, end,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else if (other_fund.one_year < 0) {
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_fund_rise_rate_color)), start, end,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), start, end,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }

        return builder;
    }

    @Override
    public CharSequence getRightValue() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if(is_monetary_fund){
            // A monetary fund shows its daily per-thousand figure here. Unlike the left value, no
            // "%" is appended.
            builder.append(ResourceUtils.getString(R.string.fund_per_thousand_income)).append("\n");


        if(monetary_fund != null) {
            int start = builder.length();
            if (monetary_fund.daily > 0) {
                builder.append("+");
            }
            // Formatted with formatNetValue, like the weekly figure.
            builder.append(PriceFormatter.formatNetValue(monetary_fund.daily));
            int end = builder.length();
            builder.setSpan(new AbsoluteSizeSpan(25, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Colour follows the sign of daily, matching the "+" test above.
            if (monetary_fund.daily > 0) {
                builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_color_e62e2e)), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (monetary_fund.daily < 0) {
                builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_fund_rise_rate_color)), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        }else{
            // A non-monetary fund shows its since-start return, with "+" for positive values and a
            // "%" suffix.
            builder.append(ResourceUtils.getString(R.string.fund_since_start_income)).append("\n");

            if(other_fund != null) {
                int start = builder.length();
                if (other_fund.since_start > 0) {
                    builder.append("+");
                }
                builder.append(PriceFormatter.formatRate(other_fund.since_start));
                builder.append("%");
                int end = builder.length();
                builder.setSpan(new AbsoluteSizeSpan(25, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                // Colour is picked by the sign of since_start: positive, negative, or zero for the
                // default text colour.
                if (other_fund.since_start > 0) {
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_color_e62e2e)), start, end,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else if (other_fund.since_start < 0) {
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_fund_rise_rate_color)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }

        return builder;
    }

    @Override
    public CharSequence getDataMarket(){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The label is written whether or not the fund is monetary, and the value always comes
        // from other_fund.daily.
        builder.append(ResourceUtils.getString(R.string.fund_top_daily_rise_fall)).append("\n");

        if(other_fund != null) {
            int start = builder.length();
            if (other_fund.daily > 0) {
                builder.append("+");
            }
            builder.append(PriceFormatter.formatRate(other_fund.daily));
            builder.append("%");
            int end = builder.length();
            // Uses 14 dip, smaller than the 25 dip used for the left and right values.
            builder.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // The colour is taken from getFundMarket rather than from a fresh sign test, so this
            // text always agrees with the rise or fall state reported to callers.
            int fundMarket = getFundMarket();
            if (fundMarket == 1) {
                builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_color_e62e2e)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (fundMarket == 2) {
                builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_fund_rise_rate_color)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return builder;
    }

    @Override
    public CharSequence getNetWorth(){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The newline is added only inside the null check. When other_fund is null the result is
        // the bare label on a single line.
        builder.append(ResourceUtils.getString(R.string.fund_top_net_value));
        if(other_fund != null)
        {

            builder.append("(");
            // The formatted date goes in parentheses right after the label, and the newline
            // follows it.
            builder.append(TimeFormatter.formatDate(other_fund.date,""));
            builder.append(")\n");
            int start = builder.length();
            // The net value gets no "+" and no "%", and it is always drawn in the default text
            // colour whatever its value.
            builder.append(PriceFormatter.formatNetValue(other_fund.net_value));
            int end = builder.length();
            builder.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    @Override
    public CharSequence getHistoryMax(){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The drawdown is shown as formatRate text plus "%". It gets no "+" and is always drawn in
        // the default text colour, whatever its sign.
        builder.append(ResourceUtils.getString(R.string.fund_top_max_drawdown)).append("\n");

        if(other_fund != null){
            int start = builder.length();
            builder.append(PriceFormatter.formatRate(other_fund.drawdown));
            builder.append("%");
            int end = builder.length();
            builder.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        }
        return builder;
    }

    // 1 上涨，2 下跌，3 持平或无数据
    @Override
    public int getFundMarket(){
        // A missing other_fund counts as flat (3), so getDataMarket falls back to the default
        // colour.
        if(other_fund == null){
            return 3;
        }
        // For example, daily 0.5 gives 1, daily -0.2 gives 2, and exactly 0 gives 3.
        if(other_fund.daily > 0){
            return 1;
        }else if(other_fund.daily < 0){
            return 2;
        }

        return 3;
    }

    private static final String TAG = "FundDetailTopEntity";

    public FundDetailTopEntity() {
    }

    /**
     * The figures for a monetary fund. getLeftValue reads weekly and getRightValue reads daily.
     */
    public static class MoneyFundBean implements Parcelable {
        public double weekly;
        public double daily;
        public long date;

        public MoneyFundBean() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MoneyFundBean)) {
                return false;
            }
            MoneyFundBean that = (MoneyFundBean) o;
            // Double.compare treats NaN as equal to NaN and treats 0.0 and -0.0 as different.
            // Together with the exact date match, this defines when two beans count as equal.
            return Double.compare(that.weekly, weekly) == 0
                    && Double.compare(that.daily, daily) == 0
                    && date == that.date;
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal beans get equal hashes.
            return Objects.hash(weekly, daily, date);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as weekly, daily, date. The Parcel constructor must read them in that order.
            dest.writeDouble(this.weekly);
            dest.writeDouble(this.daily);
            dest.writeLong(this.date);
        }

        protected MoneyFundBean(Parcel in) {
            this.weekly = in.readDouble();
            this.daily = in.readDouble();
            this.date = in.readLong();
        }

        public static final Parcelable.Creator<MoneyFundBean> CREATOR = new Parcelable.Creator<MoneyFundBean>() {
            @Override
            public MoneyFundBean createFromParcel(Parcel source) {
                return new MoneyFundBean(source);
            }

            @Override
            public MoneyFundBean[] newArray(int size) {
                return new MoneyFundBean[size];
            }
        };
    }

    /**
     * The figures for a non-monetary fund. It supplies one_year, since_start, daily, net_value,
     * date and drawdown to the top-card getters.
     */
    public static class OtherFundBean implements Parcelable {
        public double net_value;
        public double daily;
        public double since_start;
        public double one_year;
        public double three_year;
        public double annualized;
        public double drawdown;
        public long date;
        public int annualized_typ;

        public OtherFundBean() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OtherFundBean)) {
                return false;
            }
            OtherFundBean that = (OtherFundBean) o;
            // Compares all nine fields, the doubles through Double.compare, so a change in any of
            // them makes the beans unequal.
            return Double.compare(that.net_value, net_value) == 0
                    && Double.compare(that.daily, daily) == 0
                    && Double.compare(that.since_start, since_start) == 0
                    && Double.compare(that.one_year, one_year) == 0
                    && Double.compare(that.three_year, three_year) == 0
                    && Double.compare(that.annualized, annualized) == 0
                    && Double.compare(that.drawdown, drawdown) == 0
                    && date == that.date
                    && annualized_typ == that.annualized_typ;
        }

        @Override
        public int hashCode() {
            // Uses the same nine fields as equals.
            return Objects.hash(net_value, daily, since_start, one_year, three_year, annualized, drawdown, date, annualized_typ);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Seven doubles, then the long date, then the int. The Parcel constructor reads them
            // back in this exact sequence.
            dest.writeDouble(this.net_value);
            dest.writeDouble(this.daily);
            dest.writeDouble(this.since_start);
            dest.writeDouble(this.one_year);
            dest.writeDouble(this.three_year);
            dest.writeDouble(this.annualized);
            dest.writeDouble(this.drawdown);
            dest.writeLong(this.date);
            dest.writeInt(this.annualized_typ);
        }

        protected OtherFundBean(Parcel in) {
            this.net_value = in.readDouble();
            this.daily = in.readDouble();
            this.since_start = in.readDouble();
            this.one_year = in.readDouble();
            this.three_year = in.readDouble();
            this.annualized = in.readDouble();
            this.drawdown = in.readDouble();
            this.date = in.readLong();
            this.annualized_typ = in.readInt();
        }

        public static final Parcelable.Creator<OtherFundBean> CREATOR = new Parcelable.Creator<OtherFundBean>() {
            @Override
            public OtherFundBean createFromParcel(Parcel source) {
                return new OtherFundBean(source);
            }

            @Override
            public OtherFundBean[] newArray(int size) {
                return new OtherFundBean[size];
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FundDetailTopEntity)) {
            return false;
        }
        FundDetailTopEntity that = (FundDetailTopEntity) o;
        // Two entities are equal only when the flag, the score, name, code and both nested beans
        // all match. Objects.equals lets either bean be null on both sides.
        return is_monetary_fund == that.is_monetary_fund
                && Double.compare(that.overall_score, overall_score) == 0
                && Objects.equals(name, that.name)
                && Objects.equals(code, that.code)
                && Objects.equals(other_fund, that.other_fund)
                && Objects.equals(monetary_fund, that.monetary_fund);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares.
        return Objects.hash(is_monetary_fund, name, code, other_fund, monetary_fund, overall_score);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 for true and 0 for false. The constructor turns any
        // non-zero byte back into true.
        dest.writeByte(this.is_monetary_fund ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.code);
        // writeParcelable records a null marker for an absent bean, so a null other_fund or
        // monetary_fund survives the round trip as null.
        dest.writeParcelable(this.other_fund, flags);
        dest.writeParcelable(this.monetary_fund, flags);
        dest.writeDouble(this.overall_score);
    }

    protected FundDetailTopEntity(Parcel in) {
        this.is_monetary_fund = in.readByte() != 0;
        this.name = in.readString();
        this.code = in.readString();
        // The bean's own class loader is passed so readParcelable can locate the nested CREATOR.
        // Beans are read in the same order they were written: other_fund, then monetary_fund.
        this.other_fund = in.readParcelable(OtherFundBean.class.getClassLoader());
        this.monetary_fund = in.readParcelable(MoneyFundBean.class.getClassLoader());
        this.overall_score = in.readDouble();
    }

    @Override
    public void bindCustomModel(BaseCustomModel model) {

    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild the entity through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<FundDetailTopEntity> CREATOR = new Parcelable.Creator<FundDetailTopEntity>() {
        @Override
        public FundDetailTopEntity createFromParcel(Parcel source) {
            return new FundDetailTopEntity(source);
        }

        @Override
        public FundDetailTopEntity[] newArray(int size) {
            return new FundDetailTopEntity[size];
        }
    };
}
