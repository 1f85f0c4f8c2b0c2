/*
 * Market quote item with display text, price fields, a change and a change percent, carried across
 * an Android Parcel and identified to adapters by its numeric id. Live values arrive through
 * setSymboleItemBean, which formats change and price with the entity's number pattern and rewrites
 * the percent to two decimals. viewChange and viewChangeRate then turn the stored diff and
 * diffPercent into signed display strings, and both may rewrite diff while doing it. All thirty
 * fields go into the Parcel in one fixed sequence that the Parcel constructor reads back
 * identically.
 */
package com.qualeno.quotes.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.quotes.Sub.api.QuotesCodesResponse;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class QuotesMarketEntity implements Parcelable, UniqueItem {

    public long id;
    public String prodCode;
    public String status;
    public String title;
    public String subTitle;
    public String enTitle;
    public String type;
    public String tag;
    public String url;
    public String prevClose;
    public long prevCloseTime;
    public String open;
    public long openTime;
    public String currency;
    public String numberFormat;
    public String dayRangeHigh;
    public String dayRangeLow;
    public String diff;
    public String diffPercent;
    public String showInterval;
    public String ext;
    public String keywords;
    public String openFrom;
    public String calcFlag;
    public String calendar_keywords;
    public String wscn_post_keywords;
    public String symbol;

    public QuotesMarketEntity() {
    }

    /**
     * The last three reads fill currentPrice, formatString and updateTime, which are declared
     * further down but written last by writeToParcel; this sequence must match it exactly.
     */
    protected QuotesMarketEntity(Parcel in) {
        this.id = in.readLong();
        this.prodCode = in.readString();
        this.status = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.enTitle = in.readString();
        this.type = in.readString();
        this.tag = in.readString();
        this.url = in.readString();
        this.prevClose = in.readString();
        this.prevCloseTime = in.readLong();
        this.open = in.readString();
        this.openTime = in.readLong();
        this.currency = in.readString();
        this.numberFormat = in.readString();
        this.dayRangeHigh = in.readString();
        this.dayRangeLow = in.readString();
        this.diff = in.readString();
        this.diffPercent = in.readString();
        this.showInterval = in.readString();
        this.ext = in.readString();
        this.keywords = in.readString();
        this.openFrom = in.readString();
        this.calcFlag = in.readString();
        this.calendar_keywords = in.readString();
        this.wscn_post_keywords = in.readString();
        this.symbol = in.readString();
        this.currentPrice = in.readString();
        this.formatString = in.readString();
        this.updateTime = in.readLong();
    }

    public static final Creator<QuotesMarketEntity> CREATOR = new Creator<QuotesMarketEntity>() {
        @Override
        public QuotesMarketEntity createFromParcel(Parcel source) {
            return new QuotesMarketEntity(source);
        }

        @Override
        public QuotesMarketEntity[] newArray(int size) {
            return new QuotesMarketEntity[size];
        }
    };

    /**
     * Starts as an empty string, not null, and changes only when setSymboleItemBean formats a
     * price or a Parcel supplies one.
     */
    public String currentPrice = "";
    private String formatString = "";
    public long updateTime;
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Builds the signed change text from diff: commas become dots and are written back into the
     * field, negatives are returned as is, zero is returned unprefixed, and other values get "+".
     * For example "1,5" becomes "1.5" and returns "+1.5", while "0" returns "0". A null diff or
     * unparsable text throws inside the try, diff is cleared to "" and "" is returned.
     */
    public String viewChange() {
        String viewChange = "";
        try {
            if (diff.contains(",")) {
                diff = diff.replace(",", ".");
            }
            if (diff.startsWith("-")) {
                viewChange = diff;
            } else {
                viewChange = (Double.valueOf(diff) == 0) ? diff : "+" + diff;
            }
        } catch (Exception e) {
            diff = "";
            e.printStackTrace();
        }
        return viewChange;
    }

    /**
     * Same sign rules as viewChange, but the zero test parses diff, not diffPercent: with diff
     * "0.5" and diffPercent "1.20%" the result is "+1.20%", and with diff "0" it is "1.20%"
     * unchanged. A null diffPercent returns "" early, but a null diff throws first, so diff is
     * cleared and "" is returned.
     */
    public String viewChangeRate() {
        String viewChange = "";
        try {
            if (diff.contains(",")) {
                diff = diff.replace(",", ".");
            }
            if (diffPercent == null) {
                return viewChange;
            }
            if (diffPercent.startsWith("-")) {
                viewChange = diffPercent;
            } else {
                viewChange = (Double.valueOf(diff) == 0) ? diffPercent : "+" + diffPercent;
            }
        } catch (Exception e) {
            diff = "";
            e.printStackTrace();
        }
        return viewChange;
    }

    /**
     * Applies a live quote; a null itemBean changes nothing. An empty numberFormat is replaced by
     * "#.##" and stored back in the field, so later calls use that pattern as well. The two try
     * blocks are independent, so a bad change or price does not stop the percent update. If change
     * parses but price does not, diff is already updated while currentPrice keeps its old value.
     */
    public void setSymboleItemBean(QuotesCodesResponse.CodeItemBean itemBean) {
        if (itemBean != null) {

            if (TextUtils.isEmpty(numberFormat)) {
                numberFormat = "#.##";
            }
            DecimalFormat df = new DecimalFormat(numberFormat);
            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMinimumFractionDigits(2);
            try {
                // DecimalFormat with "#.##" keeps up to two decimals and drops trailing zeros,
                // rounding half-even by default, so a change of "1.235" formats as "1.24" and
                // "2.50" as "2.5".
                diff = df.format(Double.valueOf(itemBean.change));
                currentPrice = df.format(Double.valueOf(itemBean.price));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Accepts the percent with or without a "%" sign: "1.5%" and "1.5" both parse to
                // 1.5.
                double diffPercent = itemBean.changePercent.contains("%") ?
                        Double.valueOf(itemBean.changePercent.replace("%", "")) : Double.valueOf(itemBean.changePercent);

                // The result is stored with two decimals and a percent sign, so 1.5 becomes
                // "1.50%"; String.format uses the default locale, which decides the decimal
                // separator.
                this.diffPercent = String.format("%.2f%%", diffPercent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public String getUniqueId() {
        // The long id as a decimal string, giving "0" for an entity whose id was never set.
        return String.valueOf(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fixed order ending in currentPrice, formatString, updateTime; the Parcel constructor relies
     * on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.prodCode);
        dest.writeString(this.status);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.enTitle);
        dest.writeString(this.type);
        dest.writeString(this.tag);
        dest.writeString(this.url);
        dest.writeString(this.prevClose);
        dest.writeLong(this.prevCloseTime);
        dest.writeString(this.open);
        dest.writeLong(this.openTime);
        dest.writeString(this.currency);
        dest.writeString(this.numberFormat);
        dest.writeString(this.dayRangeHigh);
        dest.writeString(this.dayRangeLow);
        dest.writeString(this.diff);
        dest.writeString(this.diffPercent);
        dest.writeString(this.showInterval);
        dest.writeString(this.ext);
        dest.writeString(this.keywords);
        dest.writeString(this.openFrom);
        dest.writeString(this.calcFlag);
        dest.writeString(this.calendar_keywords);
        dest.writeString(this.wscn_post_keywords);
        dest.writeString(this.symbol);
        dest.writeString(this.currentPrice);
        dest.writeString(this.formatString);
        dest.writeLong(this.updateTime);
    }
}
