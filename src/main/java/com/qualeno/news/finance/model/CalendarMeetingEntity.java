/*
 * Represents a company meeting on the calendar, parcels itself, and supplies the text for one
 * calendar row. Only the left cells have content: a hint label on top and, below it, the meeting
 * address. A web address shows as a clickable link label that opens it through UrlRouter; any
 * other address is plain text. getContent joins company name, code and meeting type, and getTime
 * formats meeting_date, which is stored in seconds.
 */
package com.qualeno.news.finance.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.text.NoUnderLineSpan;
import com.qualeno.news.finance.R;
import com.qualeno.news.finance.calendar.CalendarItemInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarMeetingEntity implements Parcelable, UniqueItem, CalendarItemInfo {

    public String id;
    //    公司代码
    public String code;
    //    公司名称
    public String company_name;
    //    国家名称
    public String country;
    //    国家 ID
    public String country_id;
    //    国家地区的国旗图标
    public String flag_uri;
    //    交易所代码
    public String exchange_code;
    //    会议日
    public long meeting_date;
    //    会议类型
    public String meeting_type;
    //    会议地点
    public String meeting_address;
    //    联系方式
    public String contact;
    //    公司网址
    public String website;
    //是否展示
    public boolean visible;
    //    事件类型
    public String calendar_type;
    //    订阅状态
    public boolean subscribe_status;

    public String getId() {
        // String concatenation, not addition: the absolute hash of "Meeting" is placed as decimal
        // digits in front of the id text, and a null id appends "null".
        return Math.abs("Meeting".hashCode()) + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, including the two booleans written as single
        // bytes.
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.company_name);
        dest.writeString(this.country);
        dest.writeString(this.country_id);
        dest.writeString(this.flag_uri);
        dest.writeString(this.exchange_code);
        dest.writeLong(this.meeting_date);
        dest.writeString(this.meeting_type);
        dest.writeString(this.meeting_address);
        dest.writeString(this.contact);
        dest.writeString(this.website);
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeString(this.calendar_type);
        dest.writeByte(this.subscribe_status ? (byte) 1 : (byte) 0);
    }

    public CalendarMeetingEntity() {
    }

    protected CalendarMeetingEntity(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.company_name = in.readString();
        this.country = in.readString();
        this.country_id = in.readString();
        this.flag_uri = in.readString();
        this.exchange_code = in.readString();
        this.meeting_date = in.readLong();
        this.meeting_type = in.readString();
        this.meeting_address = in.readString();
        this.contact = in.readString();
        this.website = in.readString();
        this.visible = in.readByte() != 0;
        this.calendar_type = in.readString();
        this.subscribe_status = in.readByte() != 0;
    }

    public static final Creator<CalendarMeetingEntity> CREATOR = new Creator<CalendarMeetingEntity>() {

        public CalendarMeetingEntity readEntity(Parcel source) {
            return new CalendarMeetingEntity(source);
        }


        public CalendarMeetingEntity[] newEntityArray(int size) {
            return new CalendarMeetingEntity[size];
        }


        @Override
        public CalendarMeetingEntity createFromParcel(Parcel source) {
            return readEntity(source);
        }


        @Override
        public CalendarMeetingEntity[] newArray(int size) {
            return newEntityArray(size);
        }
    };

    @Override
    public String getUniqueId() {
        // Returns the raw id, not the prefixed form from getId.
        return id;
    }

    @Override
    public CharSequence getTime() {
        // SimpleDateFormat applies the device default time zone; 1000L converts seconds to
        // milliseconds in long arithmetic.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd  HH:mm", Locale.CHINA);
        String dateString = simpleDateFormat.format(meeting_date * 1000L);
        // A zero or negative meeting_date shows the not-sure text instead of a 1970 date.
        if (meeting_date <= 0|| TextUtils.equals(dateString,"12:02")) {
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
        // Three spaces separate the code from the meeting type, for example "Name(1)   AGM".
        return StringFormatUtils.format("%s(%s)   %s", company_name, code, meeting_type);
    }

    @Override
    public CharSequence getLeftTop() {
        // This label is always shown, while the centre and right cells are always empty.
        return ResourceUtils.getString(R.string.calendar_meeting_hint);
    }

    @Override
    public CharSequence getCenterTop() {
        return "";
    }

    @Override
    public CharSequence getRightTop() {
        return "";
    }

    @Override
    public CharSequence getLeftBottom() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        try {
            Uri uri = Uri.parse(meeting_address);
            String scheme = uri.getScheme();
            // contains("http") matches both http and https schemes; text with no scheme, such as a
            // street address, stays plain.
            if (TextUtils.isEmpty(scheme) || !scheme.contains("http")) {
                spannableStringBuilder.append(meeting_address);
            } else {
                spannableStringBuilder.append(ResourceUtils.getString(R.string.live_meeting_address_net));
                // The click handler reads meeting_address when tapped, not when the span is built,
                // so a later change to the field changes the link target.
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        UrlRouter.open(meeting_address, widget.getContext());
                    }
                }, 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0)), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new NoUnderLineSpan(), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // Any exception while parsing or building is only logged, and whatever was appended so
            // far is returned, possibly empty text.
            e.printStackTrace();
        }
        return spannableStringBuilder;
    }

    @Override
    public CharSequence getCenterBottom() {
        return "";
    }

    @Override
    public CharSequence getRightBottom() {
        return "";
    }
}
