/*
 * Holds one stock entry (name, code, and a proportion shown as a percent) and turns it into four
 * styled display cells for a table row. Each cell is built on first request and cached. The first
 * cell stacks the name over a smaller grey code, and the fourth shows the proportion followed by
 * "%". The middle two stay empty unless set from outside. Parcelling carries only the three source
 * fields, equality compares the four rendered texts, and the stock code is the row's unique id.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.fund2.R;
import com.qualeno.fund2.display.FundStockRow;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;

public class FundHoldStockItemEntity implements Parcelable, UniqueItem, ValueEquatable, FundStockRow {
    public String name;
    public String code;
    public double proportion;
    /**
     * Cached cells: once a cell is built or set, its getter returns that same builder. Later edits
     * to name, code or proportion do not show until the cell is replaced through its setter.
     */
    private SpannableStringBuilder first;
    private SpannableStringBuilder second;
    private SpannableStringBuilder third;
    private SpannableStringBuilder fourth;

    /**
     * Setting a cell overrides the lazy build; passing null makes the next getter build it again
     * from the fields.
     */
    public void setFirst(SpannableStringBuilder first) {
        this.first = first;
    }

    public void setSecond(SpannableStringBuilder second) {
        this.second = second;
    }

    public void setThird(SpannableStringBuilder third) {
        this.third = third;
    }

    public void setFourth(SpannableStringBuilder fourth) {
        this.fourth = fourth;
    }

    /**
     * 名称 + 代码（两行）
     */
    @Override
    public CharSequence getFirstValue() {
        if (first != null)
            return first;
        // name and code must be non-null, since their lengths are read. With a 4-character name
        // and a 6-character code the text is 11 long: the name colour covers 0 to 4, the newline
        // at 4 is unstyled, and the code spans 5 to 11 in grey at 10 dp.
        first = new SpannableStringBuilder();
        first.append(name).append("\n").append(code);
        first.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)),0,name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        first.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)),first.length()-code.length(),first.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        first.setSpan(new AbsoluteSizeSpan(10, true),first.length()-code.length(),first.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return first;
    }

    @Override
    public CharSequence getSecondValue() {
        if (second != null)
            return second;
        // No field feeds the second and third cells, so without a setter call they render as empty
        // text.
        second = new SpannableStringBuilder();
        return second;
    }

    @Override
    public CharSequence getThirdValue() {
        if (third != null)
            return third;
        third = new SpannableStringBuilder();
        return third;
    }

    @Override
    public CharSequence getFourthValue() {
        if (fourth != null)
            return fourth;
        fourth = new SpannableStringBuilder();
        // The proportion is formatted by PriceFormatter and a percent sign is appended; the value
        // is used as given, with no scaling.
        fourth.append(PriceFormatter.format(proportion)).append("%");
        fourth.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, fourth.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return fourth;
    }

    @Override
    public String getStockCode() {
        return code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the source fields are written, in the order the Parcel constructor reads them.
        // Cached cells are not written, so an unparcelled copy rebuilds its cells from these
        // fields.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeDouble(this.proportion);
    }

    public FundHoldStockItemEntity() {
    }

    protected FundHoldStockItemEntity(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.proportion = in.readDouble();
    }

    public static final Parcelable.Creator<FundHoldStockItemEntity> CREATOR = new Parcelable.Creator<FundHoldStockItemEntity>() {
        @Override
        public FundHoldStockItemEntity createFromParcel(Parcel source) {
            return new FundHoldStockItemEntity(source);
        }

        @Override
        public FundHoldStockItemEntity[] newArray(int size) {
            return new FundHoldStockItemEntity[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (obj instanceof FundHoldStockItemEntity) {
            try {
                // Compares only the display text; a cell that was never built or set is built here
                // through its getter before it is compared.
                if (!TextUtils.equals(getFirstValue().toString(), ((FundHoldStockItemEntity) obj).getFirstValue().toString()))
                    return false;
                if (!TextUtils.equals(getSecondValue().toString(), ((FundHoldStockItemEntity) obj).getSecondValue().toString()))
                    return false;
                if (!TextUtils.equals(getThirdValue().toString(), ((FundHoldStockItemEntity) obj).getThirdValue().toString()))
                    return false;
                if (!TextUtils.equals(getFourthValue().toString(), ((FundHoldStockItemEntity) obj).getFourthValue().toString()))
                    return false;
            }catch (Exception e){
                // Any exception while building or comparing a cell is printed and treated as not
                // equal.
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public String getUniqueId() {
        // The code serves as the id, apart from equals, which compares displayed text.
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
