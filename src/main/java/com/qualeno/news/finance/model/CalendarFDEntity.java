/*
 * Represents one economic-data calendar event and both parcels it and supplies the text for one
 * calendar list row. The CalendarItemInfo getters turn raw fields into display text: getTime
 * formats the release timestamp, and the six top and bottom cells show the present, previous and
 * expected values. Those six cells hold text only when at least one of actual, previous or
 * forecast is non-empty; otherwise all six are empty strings. writeToParcel and the Parcel
 * constructor use the same field order, and getUniqueId hands the server id to the list adapter.
 */
package com.qualeno.news.finance.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.news.finance.R;
import com.qualeno.news.finance.calendar.CalendarItemInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarFDEntity implements Parcelable, UniqueItem, CalendarItemInfo {

    public String id;
    //    公布时间
    public long public_date;
    //  盈利观测日期
    public String observation_date;
    //  WSCN 关联标的ID
    public String wscn_ticker;
    //  国家名称
    public String country;
    //  事件标题
    public String title;
    //  事件
    public String event;
    //  国家 ID
    public String country_id;
    //  数量单位
    public String quantity;
    //  数据单位
    public String unit;
    //  事件重要程度
    public int importance;
    //  备注
    public String mark;
    //  推送状态
    public boolean push_status;
    //  国家地区的国旗图标
    public String flag_uri;
    //  事件标识
    public String calendar_key;
    //    公布值
    public String actual;
    //    预期值
    public String forecast;
    //    前期值
    public String previous;
    //    修正值
    public String revised;
    //    时间周期
    public String period;
    //    事件类型
    public String calendar_type;
    //  订阅状态
    public boolean subscribe_status;
    //  路由
    public String uri;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, including the two booleans written as single bytes, must match the Parcel
        // constructor; one mismatch shifts every field read after it.
        dest.writeString(this.id);
        dest.writeLong(this.public_date);
        dest.writeString(this.observation_date);
        dest.writeString(this.wscn_ticker);
        dest.writeString(this.country);
        dest.writeString(this.title);
        dest.writeString(this.event);
        dest.writeString(this.country_id);
        dest.writeString(this.quantity);
        dest.writeString(this.unit);
        dest.writeInt(this.importance);
        dest.writeString(this.mark);
        dest.writeByte(this.push_status ? (byte) 1 : (byte) 0);
        dest.writeString(this.flag_uri);
        dest.writeString(this.calendar_key);
        dest.writeString(this.actual);
        dest.writeString(this.forecast);
        dest.writeString(this.previous);
        dest.writeString(this.revised);
        dest.writeString(this.period);
        dest.writeString(this.calendar_type);
        dest.writeByte(this.subscribe_status ? (byte) 1 : (byte) 0);
        dest.writeString(this.uri);
    }

    public CalendarFDEntity() {
    }

    protected CalendarFDEntity(Parcel in) {
        this.id = in.readString();
        this.public_date = in.readLong();
        this.observation_date = in.readString();
        this.wscn_ticker = in.readString();
        this.country = in.readString();
        this.title = in.readString();
        this.event = in.readString();
        this.country_id = in.readString();
        this.quantity = in.readString();
        this.unit = in.readString();
        this.importance = in.readInt();
        this.mark = in.readString();
        // Any non-zero byte reads back as true, matching the 1 or 0 written by writeToParcel.
        this.push_status = in.readByte() != 0;
        this.flag_uri = in.readString();
        this.calendar_key = in.readString();
        this.actual = in.readString();
        this.forecast = in.readString();
        this.previous = in.readString();
        this.revised = in.readString();
        this.period = in.readString();
        this.calendar_type = in.readString();
        this.subscribe_status = in.readByte() != 0;
        this.uri = in.readString();
    }

    /**
     * createFromParcel and newArray only delegate to readEntity and newEntityArray, so those
     * helpers are where construction actually happens.
     */
    public static final Creator<CalendarFDEntity> CREATOR = new Creator<CalendarFDEntity>() {

        public CalendarFDEntity readEntity(Parcel source) {
            return new CalendarFDEntity(source);
        }


        public CalendarFDEntity[] newEntityArray(int size) {
            return new CalendarFDEntity[size];
        }


        @Override
        public CalendarFDEntity createFromParcel(Parcel source) {
            return readEntity(source);
        }


        @Override
        public CalendarFDEntity[] newArray(int size) {
            return newEntityArray(size);
        }
    };

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public CharSequence getTime() {
        // With no time zone set, the device default applies; the pattern gives text such as "03/15
        // 20:30", with two spaces between date and time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd  HH:mm", Locale.CHINA);
        // The multiplication is done in long, so a value such as 1700000000 seconds becomes
        // 1700000000000 ms without overflow.
        String dateString = simpleDateFormat.format(public_date * 1000L);
        // A zero or negative timestamp shows the "not sure" text instead of a 1970 date, and so
        // does the midday time (12:02) that CalendarEventSorter gives an undated release.
        if (public_date <= 0 || dateString.endsWith("12:02")) {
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
        spannableStringBuilder.append(country);
        return spannableStringBuilder;
    }

    @Override
    public CharSequence getContent() {
        return title;
    }

    /**
     * True when any of actual, previous or forecast has text; every top and bottom getter checks
     * it, so an event with no numbers shows an entirely empty value row.
     */
    private boolean checkIsShowBottom() {
        return !TextUtils.isEmpty(actual)
                || !TextUtils.isEmpty(previous)
                || !TextUtils.isEmpty(forecast);
    }

    /**
     * Empty text and the literal "&nbsp;" placeholder both display as "--"; any other value passes
     * through unchanged.
     */
    private String getValue(String value) {
        if (TextUtils.isEmpty(value) || value.equals("&nbsp;")) {
            return "--";
        } else {
            return value;
        }
    }

    @Override
    public CharSequence getLeftTop() {
        // Label for the present-value cell; its value comes from getLeftBottom, which uses the
        // same check.
        if (checkIsShowBottom())
            return ResourceUtils.getString(R.string.live_present_value);
        else
            return "";
    }

    @Override
    public CharSequence getLeftBottom() {
        if (checkIsShowBottom()) {
            // The value text is "--" from getValue when actual is empty or "&nbsp;", otherwise
            // actual itself; a colour span is then chosen below.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(getValue(actual));
            // An empty actual, not yet published, shows "--" in the same colour used when actual
            // matches forecast.
            if (TextUtils.isEmpty(actual)) {
                stringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0)), 0, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                if (TextUtils.equals(actual, forecast)) {
                    //实际值和预期值相同为蓝色
                    stringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0)), 0, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    // The comparison is exact text, so actual "3.2" against forecast "3.0", or
                    // even "3.20" against "3.2", counts as different and takes the color_ff7800
                    // colour.
                    stringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_ff7800)), 0, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            // Each span covers the whole text from 0 to its length, so the colour applies to every
            // character.
            return stringBuilder;
        } else {
            return "";
        }
    }

    @Override
    public CharSequence getCenterTop() {
        if (checkIsShowBottom())
            return ResourceUtils.getString(R.string.live_front_value);
        else
            return "";
    }

    @Override
    public CharSequence getCenterBottom() {
        // Previous value cell; empty text or "&nbsp;" becomes "--" through getValue.
        if (checkIsShowBottom())
            return getValue(previous);
        else
            return "";
    }

    @Override
    public CharSequence getRightTop() {
        if (checkIsShowBottom())
            return ResourceUtils.getString(R.string.live_expect_text);
        else
            return "";
    }

    @Override
    public CharSequence getRightBottom() {
        // Expected value cell; forecast passes through getValue the same way as previous.
        if (checkIsShowBottom())
            return getValue(forecast);
        else
            return "";
    }
}
