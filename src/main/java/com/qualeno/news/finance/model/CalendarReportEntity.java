/*
 * Holds one earnings-report row of the finance calendar and turns its raw string fields into
 * display text for the shared calendar item layout. Instances are passed as a Parcelable, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. The top
 * accessors return a label and the matching bottom accessors return its value: expected EPS,
 * actual EPS, and a third column built by CalendarFormatter. getTime shows a session label when a
 * session code is set, and otherwise a formatted release timestamp.
 */
package com.qualeno.news.finance.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.news.finance.R;
import com.qualeno.news.finance.calendar.CalendarItemInfo;
import com.qualeno.news.finance.util.CalendarFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarReportEntity implements Parcelable, UniqueItem, CalendarItemInfo {
    public String id;
    public String code;// 代码
    public String company_name;//中文名字
    public String company_name_en;// 英文名字
    public String country;// 国家
    public String country_id;
    public String observation_date;// 观察周期
    /**
     * Release time in seconds since the epoch; getTime multiplies it by 1000 and treats zero or
     * below as unknown.
     */
    public long public_date;// 发布日期
    public String currency;// 货币
    public String currency_name;// 货币名称
    public String earnings_call_time;// 发布时间 AMC-收盘后，BMO-收盘前，TNS-待确定
    public String eps_estimate;// 预期每股收益
    public String reported_eps;// 实际每股收益
    public String surprise;
    public String exchange_code;
    public String flag_uri;
    public boolean visible;
    public String calendar_type;

    /**
     * True only when country_id is exactly HK or CN; a null id gives false.
     */
    public boolean isCodeChina(){
        return TextUtils.equals("HK", country_id) || TextUtils.equals("CN", country_id);
    }

    public boolean subscribe_status;

    public String getId() {
        // Prefixes the raw id with the absolute hash of a fixed literal, so this value differs
        // from getUniqueId, which returns the bare id.
        return Math.abs("report".hashCode()) + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format: the Parcel constructor reads in exactly this
        // sequence, so adding or moving a field means changing both places together.
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.company_name);
        dest.writeString(this.company_name_en);
        dest.writeString(this.country);
        dest.writeString(this.country_id);
        dest.writeString(this.observation_date);
        dest.writeLong(this.public_date);
        dest.writeString(this.currency);
        dest.writeString(this.currency_name);
        dest.writeString(this.earnings_call_time);
        dest.writeString(this.eps_estimate);
        dest.writeString(this.reported_eps);
        dest.writeString(this.surprise);
        dest.writeString(this.exchange_code);
        dest.writeString(this.flag_uri);
        // Booleans are written as one byte, 1 or 0, and read back as nonzero meaning true.
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeString(this.calendar_type);
        dest.writeByte(this.subscribe_status ? (byte) 1 : (byte) 0);
    }

    public CalendarReportEntity() {
    }

    protected CalendarReportEntity(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.company_name = in.readString();
        this.company_name_en = in.readString();
        this.country = in.readString();
        this.country_id = in.readString();
        this.observation_date = in.readString();
        this.public_date = in.readLong();
        this.currency = in.readString();
        this.currency_name = in.readString();
        this.earnings_call_time = in.readString();
        this.eps_estimate = in.readString();
        this.reported_eps = in.readString();
        this.surprise = in.readString();
        this.exchange_code = in.readString();
        this.flag_uri = in.readString();
        this.visible = in.readByte() != 0;
        this.calendar_type = in.readString();
        this.subscribe_status = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CalendarReportEntity> CREATOR = new Parcelable.Creator<CalendarReportEntity>() {
        @Override
        public CalendarReportEntity createFromParcel(Parcel source) {
            return new CalendarReportEntity(source);
        }

        @Override
        public CalendarReportEntity[] newArray(int size) {
            return new CalendarReportEntity[size];
        }
    };

    @Override
    public boolean equals(Object obj1) {

        // Two report entities are equal when their ids match, including when both are null; any
        // other object falls back to identity comparison.
        if (obj1 instanceof CalendarReportEntity) {
            CalendarReportEntity obj = (CalendarReportEntity) obj1;
            return TextUtils.equals(this.id, obj.id);
        }
        return super.equals(obj1);
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public CharSequence getTime() {
        // A known session code takes priority over the timestamp: BMO and AMC map to the
        // before-session and after-session labels, and TNS maps to the not-sure label.
        if (TextUtils.equals(earnings_call_time, "BMO"))
            return ResourceUtils.getString(R.string.calendar_status_exchange_before);

        if (TextUtils.equals(earnings_call_time, "AMC"))
            return ResourceUtils.getString(R.string.calendar_status_exchange_after);

        if (TextUtils.equals(earnings_call_time, "TNS"))
            return ResourceUtils.getString(R.string.calendar_status_not_sure);

        // Formatting uses the device's default time zone; a release at 1 March 09:30 local time
        // becomes "03/01  09:30", with two spaces between date and time.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd  HH:mm", Locale.CHINA);
        String dateString = format.format(new Date(public_date * 1000));

        // A public_date of zero or below shows the not-sure label rather than a date near the
        // epoch.
        if (public_date > 0 && !TextUtils.equals(dateString, "12:02"))
            return dateString;
        else
            return ResourceUtils.getString(R.string.calendar_status_not_sure);
    }

    @Override
    public CharSequence getFlagUri() {
        return flag_uri;
    }

    @Override
    public CharSequence getCountry() {
        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append(country);
        return str;
    }

    @Override
    public CharSequence getContent() {
        SpannableStringBuilder str = new SpannableStringBuilder();
        // Builds "name(code)" and, when observation_date is present, appends two spaces and the
        // period formatted through a string resource.
        str.append(StringFormatUtils.format("%s(%s)",company_name,code));
        if (!TextUtils.isEmpty(observation_date)) {
            str.append("  ").append(ResourceUtils.formatString(R.string.calendar_public_report_time, observation_date));
        } else {
            str.append("");
        }
        return str;
    }

    /**
     * Empty input gives "--". Numeric input is parsed as a float and rounded to two decimals, so
     * "1.5" gives "1.50" and "0.456" gives "0.46". Text that fails to parse is returned unchanged.
     */
    private String getValue(String value){
        if (TextUtils.isEmpty(value) || value == "&nbsp;") {
            return "--";
        } else {
            try {
                return StringFormatUtils.format("%.2f",Float.parseFloat(value));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                return value;
            }
        }
    }

    @Override
    public CharSequence getLeftTop() {
        return ResourceUtils.getString(R.string.live_expected_eps);
    }

    @Override
    public CharSequence getLeftBottom() {
        SpannableStringBuilder str = new SpannableStringBuilder();
        String value = "";
        try {
            // Only a non-null, numeric, nonzero estimate is kept; "0", null, or text that fails to
            // parse all leave value empty, so getValue shows "--".
            if (eps_estimate != null && Math.abs(Double.parseDouble(eps_estimate)) > 0) {
                value = eps_estimate;
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return getValue(value);
    }

    @Override
    public CharSequence getCenterTop() {
        return ResourceUtils.getString(R.string.live_actual_eps);
    }

    @Override
    public CharSequence getCenterBottom() {
        String value = "";
        try {
            // Uses the same filter as the estimate: a zero actual EPS displays as "--", while
            // "-0.3" becomes "-0.30".
            if (reported_eps != null && Math.abs(Double.parseDouble(reported_eps)) > 0) {
                value = reported_eps;
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return getValue(value);
    }

    @Override
    public CharSequence getRightTop() {
        return ResourceUtils.getString(R.string.live_range_eps);
    }

    @Override
    public CharSequence getRightBottom() {
        // The third value column is built by CalendarFormatter from the whole entity.
        return CalendarFormatter.buildReportText(this);
    }
}
