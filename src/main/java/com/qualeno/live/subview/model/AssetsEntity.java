/*
 * Holds one product's predicted move, a direction and a probability, and renders it as a colored
 * percentage label; the object is a Parcelable whose write order and read order must stay
 * identical.
 */
package com.qualeno.live.subview.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.NumberFormat;

public class AssetsEntity implements Parcelable {
    public String prod_name;
    public String prod_code;

    public String direction;
    public double prob;
    public String calendar_key;
    public String analyze_uri;

    /**
     * Builds the label from prob as a fraction. A direction equal to "UP" gets the rise label and
     * one color; anything else, including null, gets the fall label and another color. Example:
     * prob 0.634 gives 63.4, which is formatted with no fraction digits as 63, so the text ends in
     * "63%".
     */
    public SpannableString getProbText() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        if (TextUtils.equals(direction, "UP")) {
            sb.append("上涨概率").append(nf.format(prob * 100)).append("%");
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#f04149")), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Only the fall branch takes the absolute value, so a prob of -0.42 still shows 42%.
            sb.append("下跌概率").append(nf.format(Math.abs(prob * 100))).append("%");
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#1eb366")), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return SpannableString.valueOf(sb);
    }


    public AssetsEntity() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this fixed order, and the Parcel constructor reads them back in
        // exactly the same order.
        dest.writeString(this.calendar_key);
        dest.writeString(this.prod_code);
        dest.writeDouble(this.prob);
        dest.writeString(this.direction);
        dest.writeString(this.prod_name);
        dest.writeString(this.analyze_uri);
    }

    protected AssetsEntity(Parcel in) {
        this.calendar_key = in.readString();
        this.prod_code = in.readString();
        this.prob = in.readDouble();
        this.direction = in.readString();
        this.prod_name = in.readString();
        this.analyze_uri = in.readString();
    }

    public static final Parcelable.Creator<AssetsEntity> CREATOR = new Parcelable.Creator<AssetsEntity>() {
        @Override
        public AssetsEntity createFromParcel(Parcel source) {
            return new AssetsEntity(source);
        }

        @Override
        public AssetsEntity[] newArray(int size) {
            return new AssetsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
