/*
 * Holds one quote row: identity, prices, daily range and change fields, mostly as preformatted
 * strings. The row travels between Android components through Parcel, so writeToParcel and the
 * Parcel constructor must keep the same field order, and subclasses append their own fields after
 * these. viewChange and viewChangeRate add a plus sign for display. setSymboleItemBean overwrites
 * the change, price and percent strings from a symbol quote, using this row's number format.
 */
package com.qualeno.quotes.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.quotes.Sub.api.QuotesSymbolesResponse;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class QutesItemEntity implements Parcelable {

    public  long id;
    ////标的代码
    public  String symbol;
    ////标的状态
    public  String status;
    ////标的名称，中文简体
    public  String title;
    ////标的繁体中文名称
    public  String subTitle;
    ////标的英文名称
    public  String enTitle;
    ////标的类别
    public  String type;
    //////标的模块标签
    public  String tag;
    ////标的详情WEB地址
    public  String url;
    ////昨收
    public  String prevClose;
    ////昨收盘时间戳
    public  long prevCloseTime;
    ////今开
    public  String open;
    ////今开盘时间戳
    public  long openTime;
    ////标的货币
    public  String currency;
    ////为标的价格提供number-format格式
    public  String numberFormat;
    ////日内最高
    public  String dayRangeHigh;
    ////日内最低
    public  String dayRangeLow;
    //////跌涨额
    public  String diff;
    ///涨跌幅
    public  String diffPercent;
    ////显示周期
    public  String showInterval;
    ////扩展字段
    public  String ext;
    ////称调用关键词
    public  String keywords;
    ////  开市时间
    public  String openFrom;
    ////涨跌颜色标记
    public  String calcFlag;
    ///日历调用关键词
    public  String calendar_keywords;
    ///wscn_post 调用关键词
    public  String wscn_post_keywords;
    /**
     * Starts as an empty string rather than null, and is filled by setSymboleItemBean.
     */
    public String currentPrice="";

    public QutesItemEntity() {
    }

    private String formatString="";

    /**
     * Reads the 28 values in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side only shifts every later value into the wrong field.
     */
    protected QutesItemEntity(Parcel in) {
        this.id = in.readLong();
        this.symbol = in.readString();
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
        this.currentPrice = in.readString();
        this.formatString = in.readString();
    }

    /**
     * Android looks up a static field named CREATOR to rebuild this class from a Parcel.
     */
    public static final Creator<QutesItemEntity> CREATOR = new QutesItemEntityCreator();



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.symbol);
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
        dest.writeString(this.currentPrice);
        dest.writeString(this.formatString);
    }
    /**
     * Adds a "+" to a positive diff. A value that already starts with "-" is returned as is, and
     * so is one equal to zero, e.g. "0.00". Throws if diff is null.
     */
    public String viewChange(){
        if(diff.startsWith("-")){
            return diff;
        }else if(isZero(diff)){
            return diff;
        }else{
            return "+"+diff;
        }
    }

    /**
     * The sign depends on a leading minus in diffPercent and on whether diff is zero. Diff "0.00"
     * with "0.00%" returns "0.00%", and diff "1.2" with "0.85%" returns "+0.85%". Throws if
     * diffPercent is null, or if diff is null and diffPercent has no leading minus.
     */
    public String viewChangeRate(){
        if(diffPercent.startsWith("-")){
            return diffPercent;
        }else if(isZero(diff)){
            return diffPercent;
        }else{
            return "+"+diffPercent;
        }
    }

    /**
     * Counts a string as zero when none of its characters is a digit from 1 to 9. Signs, points
     * and letters are skipped, because Character.digit returns -1 for them, so "0.00" and "-0.0"
     * are zero while "0.01" is not.
     */
    private static boolean isZero(String value){
        for(int i=0;i<value.length();i++){
            if(Character.digit(value.charAt(i),10)>0){
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing for a null argument. An empty numberFormat is first replaced with "#.##" and
     * stays in the field for later calls. Double.valueOf throws on a null or non-numeric change,
     * price or changePercent.
     */
    public void setSymboleItemBean(QuotesSymbolesResponse.SymboleItemBean symboleItemBean){
        if(symboleItemBean!=null){
            if(TextUtils.isEmpty(numberFormat)){
                numberFormat="#.##";
            }
            DecimalFormat decimalFormat = new DecimalFormat(numberFormat);
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMinimumFractionDigits(2); // 百分比小数点最少2位
            // Example with "#.##": change "0.456" becomes "0.46", and price "12.30" becomes "12.3"
            // because the pattern drops trailing zeros.
            diff=decimalFormat.format(Double.valueOf(symboleItemBean.change));
            currentPrice=decimalFormat.format(Double.valueOf(symboleItemBean.price));
            Double changRate=0d;
            // A percent sign is stripped before parsing, so "1.5%" and "1.5" both give 1.5, which
            // is written as "1.50%". The value is taken as already being in percent units.
            if(symboleItemBean.changePercent.contains("%")){
                changRate=Double.valueOf(symboleItemBean.changePercent.replace("%",""));
            }else{
                changRate=Double.valueOf(symboleItemBean.changePercent);
            }
            diffPercent= String.format("%.2f%%",changRate);
        }
    }
}
