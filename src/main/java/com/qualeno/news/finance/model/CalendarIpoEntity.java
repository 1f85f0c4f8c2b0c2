/*
 * Represents an IPO calendar entry and renders it as a calendar row and a countdown source. It
 * extends CalendarDataEntity but redeclares several of its fields, so those names in this class
 * refer to its own copies. writeToParcel first lets the parent write its seven fields and then
 * writes this class's fields; the Parcel constructor reads in the same order. The row getters
 * switch on status_code: 5 or 6 shows listed price and estimated market value, and any other code
 * shows price range, shares and market value. Numbers pass through getValue, which formats to two
 * decimals and shows "--" for missing or non-numeric text.
 */
package com.qualeno.news.finance.model;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.news.finance.R;
import com.qualeno.news.finance.calendar.CalendarItemInfo;
import com.qualeno.news.finance.calendar.CountDownProvider;
import com.qualeno.news.finance.widget.GradientBackgroundSpan;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Redeclares several CalendarDataEntity fields, which hides them: super.writeToParcel and
 * super(in) move the parent's copies, and the hiding fields are written again below.
 */
public class CalendarIpoEntity extends CalendarDataEntity implements Parcelable, UniqueItem, CountDownProvider, CalendarItemInfo {

    // 以下字段与父类同名，会隐藏父类字段
    public String code;
    public String company_name;
    public String country;
    public String country_id;
    public String flag_uri;
    public int id;
    /**
     * Seconds since the epoch; getTime multiplies it by 1000 and getCountDownTime returns it
     * unchanged.
     */
    public long public_date;
    /**
     * 40.00 - 50.00
     */
    public String price_range;
    /**
     * 价格上限
     */
    public String price_upper;
    /**
     * 价格下限
     */
    public String price_floor;
    /**
     * 上市价格
     */
    public String listed_price;
    //货币名称
    public String currency;
    //发行股份
    public String shares;
    //预估市值
    public String market_value;
    //IPO状态
    public String status;
    //IPO状态码
    public int status_code;
    public String exchange_code;
    //IPO交易所名称
    public String exchange_name;
    //是否展示
    public boolean visible;

    /**
     * True only for country_id exactly "HK" or "CN"; null, another code or different case such as
     * "cn" gives false.
     */
    public boolean isCodeChina() {
        return TextUtils.equals("HK", country_id) || TextUtils.equals("CN", country_id);
    }

    /**
     * Formats numeric text to two decimals, so "40" becomes "40.00"; empty text, "&nbsp;" or
     * unparseable text gives "--".
     */
    private static String getValue(String data) {
        if (!TextUtils.isEmpty(data) && !data.equals("&nbsp;")) {
            try {
                // Example: "40" gives "40.00" and "40.5" gives "40.50"; parsing goes through
                // float, so a long number such as "12345678.9" comes out as "12345679.00".
                return StringFormatUtils.format("%.2f", Float.parseFloat(data));
            } catch (NumberFormatException e) {
                // The failure is only logged; control falls through to the "--" return below.
                e.printStackTrace();
            }
        }

        return "--";
    }

    public CalendarIpoEntity() {
    }

    public String getId() {
        // Integer addition, not string concatenation: the absolute hash of "IPO" is a fixed value,
        // so id 7 gives that value plus 7, and a sum above Integer.MAX_VALUE wraps to a negative
        // number.
        return String.valueOf(Math.abs("IPO".hashCode()) + id);
    }

    @Override
    public String getUniqueId() {
        // Uses this class's own id, not the hidden parent id.
        return String.valueOf(id);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CalendarIpoEntity) {
            // Two IPO entries with the same id are equal whatever their other fields; for any
            // other type this falls back to super.equals, which CalendarDataEntity does not
            // override, so it is reference identity.
            return id == ((CalendarIpoEntity) o).id;
        }
        return super.equals(o);
    }

    @Override
    public long getCountDownTime() {
        // Returns seconds as stored, not milliseconds.
        return public_date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its own seven fields first; super(in) in the Parcel constructor
        // consumes exactly those seven before this class reads on.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.public_date);
        dest.writeString(this.price_range);
        dest.writeString(this.price_upper);
        dest.writeString(this.price_floor);
        dest.writeString(this.listed_price);
        dest.writeString(this.currency);
        dest.writeString(this.shares);
        dest.writeString(this.market_value);
        dest.writeString(this.status);
        dest.writeInt(this.status_code);
        dest.writeString(this.exchange_code);
        dest.writeString(this.exchange_name);
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        // The hiding fields are written here as well, so the values seen through this class
        // survive the round trip alongside the parent's copies.
        dest.writeString(this.code);
        dest.writeString(this.company_name);
        dest.writeString(this.country);
        dest.writeString(this.country_id);
        dest.writeString(this.flag_uri);
        dest.writeInt(this.id);
    }

    protected CalendarIpoEntity(Parcel in) {
        // Must come first, because the parent's seven values sit at the start of the Parcel.
        super(in);
        this.public_date = in.readLong();
        this.price_range = in.readString();
        this.price_upper = in.readString();
        this.price_floor = in.readString();
        this.listed_price = in.readString();
        this.currency = in.readString();
        this.shares = in.readString();
        this.market_value = in.readString();
        this.status = in.readString();
        this.status_code = in.readInt();
        this.exchange_code = in.readString();
        this.exchange_name = in.readString();
        this.visible = in.readByte() != 0;
        this.code = in.readString();
        this.company_name = in.readString();
        this.country = in.readString();
        this.country_id = in.readString();
        this.flag_uri = in.readString();
        this.id = in.readInt();
    }

    public static final Creator<CalendarIpoEntity> CREATOR = new Creator<CalendarIpoEntity>() {

        public CalendarIpoEntity readEntity(Parcel source) {
            return new CalendarIpoEntity(source);
        }


        public CalendarIpoEntity[] newEntityArray(int size) {
            return new CalendarIpoEntity[size];
        }


        @Override
        public CalendarIpoEntity createFromParcel(Parcel source) {
            return readEntity(source);
        }


        @Override
        public CalendarIpoEntity[] newArray(int size) {
            return newEntityArray(size);
        }
    };

    @Override
    public CharSequence getTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd  HH:mm", Locale.CHINA);

        // public_date is in seconds; the 1000L factor converts to milliseconds in long arithmetic.
        String dateString = simpleDateFormat.format(public_date * 1000L);

        if (public_date <= 0|| TextUtils.equals(dateString,"12:02")) {
            // A zero or negative timestamp shows the not-sure text instead of a 1970 date.
            return ResourceUtils.getString(R.string.calendar_status_not_sure);
        }
        return dateString;
    }

    @Override
    public CharSequence getFlagUri() {
        return flag_uri;
    }

    @Override
    public CharSequence getCountry() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The exchange name takes priority; only when it is null or empty does the row show the
        // country instead.
        if (!TextUtils.isEmpty(exchange_name)) {
            spannableStringBuilder.append(exchange_name);
        } else {
            spannableStringBuilder.append(country);
        }
        return spannableStringBuilder;
    }

    @Override
    public CharSequence getContent() {
        // Produces "name(code)" followed by two spaces, and the status text is then appended as a
        // styled badge.
        String content = StringFormatUtils.format("%s(%s)", company_name, code);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(content).append("  ");

        // start marks where the status begins, so the three spans below cover only the status text
        // and not the name.
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(status);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), start, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The second argument true makes 10 a dip size rather than pixels.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(10, true), start, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new GradientBackgroundSpan(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0), Color.parseColor("#2db0f9"), Color.WHITE, DensityUtils.dp(2.0F)), start, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableStringBuilder;
    }

    @Override
    public CharSequence getLeftTop() {
        // Codes 5 and 6 switch the row to listed price and estimated value; the same test repeats
        // in all six cell getters, so they must change together.
        if (status_code == 5 || status_code == 6) {
            return ResourceUtils.getString(R.string.calendar_ipo_price);

        } else {
            return ResourceUtils.getString(R.string.live_price_range);
        }
    }

    @Override
    public CharSequence getLeftBottom() {
        if (status_code == 5 || status_code == 6) {
            return getValue(listed_price);
        } else {
            // When floor and upper are equal text, floor is shown raw and unformatted, so "40"
            // stays "40" and two nulls give null; otherwise "40" and "50" give "40.00 - 50.00",
            // and a missing side shows "--".
            return TextUtils.equals(price_floor, price_upper) ? price_floor : StringFormatUtils.format("%s - %s", getValue(price_floor), getValue(price_upper));
        }
    }

    @Override
    public CharSequence getCenterTop() {
        if (status_code == 5 || status_code == 6) {
            return ResourceUtils.getString(R.string.calendar_ipo_budgetary);
        } else {
            return ResourceUtils.getString(R.string.live_number_of_million_shares);
        }
    }

    @Override
    public CharSequence getCenterBottom() {
        if (status_code == 5 || status_code == 6) {
            return getValue(market_value);
        } else {
            return getValue(shares);
        }
    }

    @Override
    public CharSequence getRightTop() {
        if (status_code == 5 || status_code == 6) {
            // The right cell is empty for codes 5 and 6 because the market value has moved to the
            // centre cell.
            return "";
        } else {
            return ResourceUtils.getString(R.string.live_budgetary_million);
        }
    }

    @Override
    public CharSequence getRightBottom() {
        if (status_code == 5 || status_code == 6) {
            return "";
        } else {
            return getValue(market_value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
