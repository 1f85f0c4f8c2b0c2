/*
 * Holds one fund manager's name, code, years of experience and introduction, and moves between
 * Android components as a Parcelable. getCharsequence builds a new styled text for an expandable
 * view on each call. getHtml and getHtmlWithoutP only return that text, so no HTML is parsed. The
 * isExpand flag is state shared by the Expandable and ExpandableText methods.
 */
package com.qualeno.fund2.model;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.widget.expand.Expandable;
import com.qualeno.fund2.R;
import com.qualeno.fund2.display.ExpandableText;
import com.qualeno.helper.utils.ResourceUtils;

public class FundManagerOverViewEntity implements Parcelable,UniqueItem,Expandable,ExpandableText {

    public String name;
    public String code;
    public float experience_time;
    public String introduction;
    /**
     * Expanded state is kept only in memory; writeToParcel leaves it out, so a copy rebuilt from a
     * Parcel starts as false.
     */
    public boolean isExpand;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeFloat(this.experience_time);
        dest.writeString(this.introduction);
    }

    public FundManagerOverViewEntity() {
    }

    protected FundManagerOverViewEntity(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.experience_time = in.readFloat();
        this.introduction = in.readString();
    }

    public static final Creator<FundManagerOverViewEntity> CREATOR = new Creator<FundManagerOverViewEntity>() {
        @Override
        public FundManagerOverViewEntity createFromParcel(Parcel source) {
            return new FundManagerOverViewEntity(source);
        }

        @Override
        public FundManagerOverViewEntity[] newArray(int size) {
            return new FundManagerOverViewEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        // The id is the class name followed by code: code "007" gives
        // "FundManagerOverViewEntity007", and a null code gives the suffix "null".
        return "FundManagerOverViewEntity"+code;
    }

    @Override
    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public void setExpand(boolean expand) {
        isExpand=expand;
    }

    @Override
    public CharSequence getHtml() {
        return getCharsequence();
    }

    @Override
    public CharSequence getHtmlWithoutP() {
        return getCharsequence();
    }

    @Override
    public CharSequence getCharsequence() {
        // Layout is the name, then a tab and the years segment when experience_time is positive,
        // then a newline, two tabs and the introduction.
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
        spannableStringBuilder.append(name);
        // Bounds of the years segment; they stay 0 when there is no segment, and the second
        // experience_time check keeps the year spans from being applied then.
        int startYear=0,endYear=0;
        if(experience_time>0){
            spannableStringBuilder.append("\t");
            startYear=spannableStringBuilder.length();
            // less than one year of experience is shown as one year
            if(experience_time<1){
                spannableStringBuilder.append("1");
            }else{
                // Whole years are floored, so 3.7 shows "3"; values above 0 and below 1 took the
                // branch above and show "1".
                spannableStringBuilder.append(String.valueOf((int)Math.floor(experience_time)));
            }
            spannableStringBuilder.append(ResourceUtils.getString(R.string.fund_work_exper_year));
            endYear=spannableStringBuilder.length();
        }
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append("\t\t");
        spannableStringBuilder.append(introduction);
        // INCLUSIVE_EXCLUSIVE bolds exactly the name characters; text appended right after the
        // name does not pick up the bold.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,name.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if(experience_time>0){
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)),startYear,endYear, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The years segment is grey and drawn at 10, in density-independent pixels because the
            // second argument is true.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(10, true),startYear,endYear,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    @Override
    public boolean getIsExpand() {
        return isExpand;
    }
}
