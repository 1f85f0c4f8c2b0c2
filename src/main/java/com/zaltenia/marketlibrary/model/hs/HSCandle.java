/*
 * Value object for one chart point used by both K-line and time-share views. It holds prices,
 * volume and turnover, and the values of several indicator series, each as a double. Except for
 * px_change_rate, every field is private behind a getter and setter that store the given value
 * unchecked, whether NaN, negative or the -999999 marker. HSTrendEntity holds a list of these
 * objects as its time-share points.
 */
package com.zaltenia.marketlibrary.model.hs;

import com.zaltenia.marketlibrary.entity.BaseEntity;

/**
 * 一根K线或一个分时点：时间（秒）、开高低收、最新价与均价、成交量额及各项指标值（无值时为 -999999）
 */
public class HSCandle extends BaseEntity {

    /**
     * The only public field and the only one with no getter or setter, so code reads and writes it
     * directly.
     */
    public double px_change_rate;
    /**
     * A long, so second counts above Integer.MAX_VALUE (2147483647) still fit.
     */
    private long minTime;
    private double openPx;
    private double highPx;
    private double lowPx;
    private double closePx;
    /**
     * Time-share points use lastPx and avgPx, as HSTrendEntity lists; bars use the open, high, low
     * and close fields.
     */
    private double lastPx;
    private double avgPx;
    private double businessAmount;
    private double businessBalance;
    /**
     * A field that is never set reads 0.0, not the -999999 marker. Whoever fills these must write
     * the marker for a missing value, or a real zero and a gap look the same.
     */
    private double k;
    private double d;
    private double j;
    private double rsi6;
    private double rsi12;
    private double rsi24;
    private double obv;
    private double mid;
    private double upper;
    private double lower;
    /**
     * Same three periods as the ma fields in KPressInfoEntity and ForexKLineEntity.
     */
    private double ma5;
    private double ma10;
    private double ma20;
    /**
     * Like the other indicator fields, this is stored as given, with no relation to the others
     * enforced here.
     */
    private double macd;
    private double dea;
    private double diff;

    public long getMinTime() {
        return minTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public double getOpenPx() {
        return openPx;
    }

    public void setOpenPx(double openPx) {
        this.openPx = openPx;
    }

    public double getHighPx() {
        return highPx;
    }

    public void setHighPx(double highPx) {
        this.highPx = highPx;
    }

    public double getLowPx() {
        return lowPx;
    }

    public void setLowPx(double lowPx) {
        this.lowPx = lowPx;
    }

    public double getClosePx() {
        return closePx;
    }

    public void setClosePx(double closePx) {
        this.closePx = closePx;
    }

    public double getLastPx() {
        return lastPx;
    }

    public void setLastPx(double lastPx) {
        this.lastPx = lastPx;
    }

    public double getAvgPx() {
        return avgPx;
    }

    public void setAvgPx(double avgPx) {
        this.avgPx = avgPx;
    }

    public double getBusinessAmount() {
        return businessAmount;
    }

    public void setBusinessAmount(double businessAmount) {
        this.businessAmount = businessAmount;
    }

    public double getBusinessBalance() {
        return businessBalance;
    }

    public void setBusinessBalance(double businessBalance) {
        this.businessBalance = businessBalance;
    }

    public double getK() {
        return k;
    }

    public void setK(double k) {
        this.k = k;
    }

    public double getD() {
        return d;
    }

    public void setD(double d) {
        this.d = d;
    }

    public double getJ() {
        return j;
    }

    public void setJ(double j) {
        this.j = j;
    }

    public double getRsi6() {
        return rsi6;
    }

    public void setRsi6(double rsi6) {
        this.rsi6 = rsi6;
    }

    public double getRsi12() {
        return rsi12;
    }

    public void setRsi12(double rsi12) {
        this.rsi12 = rsi12;
    }

    public double getRsi24() {
        return rsi24;
    }

    public void setRsi24(double rsi24) {
        this.rsi24 = rsi24;
    }

    public double getObv() {
        return obv;
    }

    public void setObv(double obv) {
        this.obv = obv;
    }

    public double getMid() {
        return mid;
    }

    public void setMid(double mid) {
        this.mid = mid;
    }

    public double getUpper() {
        return upper;
    }

    public void setUpper(double upper) {
        this.upper = upper;
    }

    public double getLower() {
        return lower;
    }

    public void setLower(double lower) {
        this.lower = lower;
    }

    public double getMa5() {
        return ma5;
    }

    public void setMa5(double ma5) {
        this.ma5 = ma5;
    }

    public double getMa10() {
        return ma10;
    }

    public void setMa10(double ma10) {
        this.ma10 = ma10;
    }

    public double getMa20() {
        return ma20;
    }

    public void setMa20(double ma20) {
        this.ma20 = ma20;
    }

    public double getMacd() {
        return macd;
    }

    public void setMacd(double macd) {
        this.macd = macd;
    }

    public double getDea() {
        return dea;
    }

    public void setDea(double dea) {
        this.dea = dea;
    }

    public double getDiff() {
        return diff;
    }

    public void setDiff(double diff) {
        this.diff = diff;
    }
}
