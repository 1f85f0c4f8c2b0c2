/*
 * Represents one bond holding (name, code and holding proportion) as two lazily built styled
 * cells. getFirstValue and getSecondValue build their text on the first call and cache it in left
 * and right, which setLeft and setRight can preset or replace. The Parcel methods carry the
 * parent's data plus name, code and proportion, but not the cached cells, so those are rebuilt
 * after unparceling.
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

import com.qualeno.fund2.R;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;

public class FundHoldBondItemEntity extends FundCustomItemEntity implements Parcelable {

    /**
     * Cached first-cell text, null until getFirstValue builds it or setLeft sets it. Once set,
     * later changes to name or code are not reflected.
     */
    private SpannableStringBuilder left;

    private SpannableStringBuilder right;

    public void setLeft(SpannableStringBuilder left) {
        this.left = left;
    }

    public void setRight(SpannableStringBuilder right) {
        this.right = right;
    }

    public String code;
    public String name;
    public double proportion;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order name, code, proportion must match the reads in the Parcel constructor, after
        // the parent's own data.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeDouble(this.proportion);
    }

    public FundHoldBondItemEntity() {
        super("", "", "", null);
    }

    protected FundHoldBondItemEntity(Parcel in) {
        super(in);
        this.name = in.readString();
        this.code = in.readString();
        this.proportion = in.readDouble();
    }

    public CharSequence getFirstValue() {
        if (left != null) {
            return left;
        }

        // Builds "name\ncode"; name and code must be non-null because their lengths place the
        // spans. For example, name "AB" and code "123" give "AB\n123" of length 6: the name span
        // covers 0..2 and the code spans cover 6-3=3..6, leaving the newline unstyled.
        left = new SpannableStringBuilder();
        left.append(name);
        left.append("\n").append(code);

        left.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        left.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), left.length() - code.length(), left.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The true flag makes the 10 a density-independent size.
        left.setSpan(new AbsoluteSizeSpan(10, true), left.length() - code.length(), left.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

//        左边的自己设置了span 样式，得自己处理样式
        return left;
    }


    public CharSequence getSecondValue() {
        if (right != null) {
            return right;
        }
        right = new SpannableStringBuilder();
        // The proportion is formatted and given a "%" suffix, then colored and bolded over its
        // whole length.
        right.append(PriceFormatter.format(proportion)).append("%");
        right.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, right.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        right.setSpan(new StyleSpan(Typeface.BOLD), 0, right.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return right;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FundHoldBondItemEntity> CREATOR = new Parcelable.Creator<FundHoldBondItemEntity>() {
        @Override
        public FundHoldBondItemEntity createFromParcel(Parcel source) {
            return new FundHoldBondItemEntity(source);
        }

        @Override
        public FundHoldBondItemEntity[] newArray(int size) {
            return new FundHoldBondItemEntity[size];
        }
    };
}
