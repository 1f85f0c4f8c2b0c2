/*
 * Holds a fund company's name, numeric code and introduction, moves as a Parcelable, and builds
 * the text shown in an expandable view. That text is a bold name line followed by the
 * introduction, indented by two tabs. getHtml and getHtmlWithoutP both return getCharsequence,
 * which builds a new builder on each call. isExpand is the flag that setExpand writes and that
 * isExpand and getIsExpand read.
 */
package com.qualeno.fund2.model;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.widget.expand.Expandable;
import com.qualeno.fund2.display.ExpandableText;

public class FundOverViewCompanyEntity implements Parcelable,UniqueItem,Expandable,ExpandableText {

    public String name;
    public long code;
    public String introduction;
    /**
     * Not written to the parcel, so a copy rebuilt from a Parcel has it false.
     */
    public boolean isExpand;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.code);
        dest.writeString(this.introduction);
    }

    public FundOverViewCompanyEntity() {
    }

    protected FundOverViewCompanyEntity(Parcel in) {
        this.name = in.readString();
        this.code = in.readLong();
        this.introduction = in.readString();
    }

    public static final Creator<FundOverViewCompanyEntity> CREATOR = new Creator<FundOverViewCompanyEntity>() {
        @Override
        public FundOverViewCompanyEntity createFromParcel(Parcel source) {
            return new FundOverViewCompanyEntity(source);
        }

        @Override
        public FundOverViewCompanyEntity[] newArray(int size) {
            return new FundOverViewCompanyEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        // A long plus a String concatenates as text: code 42 and name "A" give "42A".
        return code+name;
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
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
        int indent=0;
        spannableStringBuilder.append(name);
        // indent marks the end of the name, so the bold span stops before the newline.
        indent=spannableStringBuilder.length();
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append("\t\t");
        int normalStart=spannableStringBuilder.length();
        spannableStringBuilder.append(introduction);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,indent,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The introduction gets an explicit normal style from just after the two tabs to the end.
        // Both spans are inclusive at each edge, so text inserted at their borders joins the span.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL),normalStart,spannableStringBuilder.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    public boolean getIsExpand() {
        return isExpand;
    }
}
