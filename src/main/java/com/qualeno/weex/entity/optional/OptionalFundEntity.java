/*
 * Holds one watched fund: its name, mainCode and a separate code string, plus two nested objects,
 * one for period performance figures and one for the latest price figures.
 * OptionalListEntity.ResultsEntity.getInfo builds it from a JsonObject with Gson. Gson fills
 * private fields directly by name and bypasses the setters, so each field name must match its JSON
 * key or that value is lost.
 */
package com.qualeno.weex.entity.optional;

import com.qualeno.weex.entity.BaseEntity;

/**
 * 自选基金
 *
 */

public class OptionalFundEntity extends BaseEntity{

    private String productName ;
    /**
     * mainCode has no setter; Gson's field-level parsing is what fills it.
     */
    private String mainCode;
    /**
     * performanceDetails and price stay null when the JSON lacks them or no setter has run, so
     * reading any figure needs a null check on the nested object first.
     */
    private PerformanceDetailsEntity performanceDetails;
    private PriceEntity price;

    /**
     * code is filled by Gson only when the JSON has a code key; setCode also lets callers attach
     * it afterwards.
     */
    private String code;

    public String getCode() {
        return code;
    }

    /**
     * Returns this, so a parsed entity can be given its code and passed on in one expression.
     */
    public OptionalFundEntity setCode(String code) {
        this.code = code;
        return this;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPerformanceDetails(PerformanceDetailsEntity performanceDetails) {
        this.performanceDetails = performanceDetails;
    }

    public void setPrice(PriceEntity price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public String getMainCode() {
        return mainCode;
    }

    public PerformanceDetailsEntity getPerformanceDetails() {
        return performanceDetails;
    }

    public PriceEntity getPrice() {
        return price;
    }

    /**
     * performanceDetails.productId	int
     基金ID
     performanceDetails.day1	Decimal
     某日涨幅
     performanceDetails.week1	Decimal
     最近一周涨幅
     performanceDetails.month1	Decimal
     最近一个月涨幅
     performanceDetails.month3	Decimal
     最近三个月涨幅
     performanceDetails.month6	Decimal
     最近半年涨幅
     performanceDetails.year1	Decimal
     最近一只涨幅
     performanceDetails.year2	Decimal
     最近两年涨幅
     performanceDetails.year3	Decimal
     最近3年涨幅
     performanceDetails.year5	Decimal
     最近5年涨幅
     performanceDetails.year10	Decimal
     最近10年涨幅
     performanceDetails.yearToDate
     */
    public static class PerformanceDetailsEntity extends BaseEntity{
        /**
         * Every figure is a primitive double that defaults to 0.0, so a period missing from the
         * JSON reads the same as a real zero change.
         */
        private int productId;
        private double day1;
        private double week1;
        private double month1;
        private double month3;
        private double month6;
        private double year1;
        private double year2;
        private double year3;
        private double year5;
        private double year10;
        private double yearToDate;

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setDay1(double day1) {
            this.day1 = day1;
        }

        public void setWeek1(double week1) {
            this.week1 = week1;
        }

        public void setMonth1(double month1) {
            this.month1 = month1;
        }

        public void setMonth3(double month3) {
            this.month3 = month3;
        }

        public void setMonth6(double month6) {
            this.month6 = month6;
        }

        public void setYear1(double year1) {
            this.year1 = year1;
        }

        public void setYear2(double year2) {
            this.year2 = year2;
        }

        public void setYear3(double year3) {
            this.year3 = year3;
        }

        public void setYear5(double year5) {
            this.year5 = year5;
        }

        public void setYear10(double year10) {
            this.year10 = year10;
        }

        public void setYearToDate(double yearToDate) {
            this.yearToDate = yearToDate;
        }

        /**
         * The int productId is widened to double on return; an id of 12345 comes back as 12345.0.
         */
        public double getProductId() {
            return productId;
        }

        public double getDay1() {
            return day1;
        }

        public double getWeek1() {
            return week1;
        }

        public double getMonth1() {
            return month1;
        }

        public double getMonth3() {
            return month3;
        }

        public double getMonth6() {
            return month6;
        }

        public double getYear1() {
            return year1;
        }

        public double getYear2() {
            return year2;
        }

        public double getYear3() {
            return year3;
        }

        public double getYear5() {
            return year5;
        }

        public double getYear10() {
            return year10;
        }

        public double getYearToDate() {
            return yearToDate;
        }
    }

    /**
     price.productId	int
     基金ID
     price.priceId	int
     净值ID
     price.adjustedPrice	Decimal
     累计净值
     price.navPrice	Decimal
     基金单位净值
     price.earningsPer10000
     货币基金万份收益率
     price.sevenDaysAnnualizedYield
     货币基金7日年化
     */
    public static class PriceEntity extends BaseEntity{
        /**
         * priceId identifies this price record, separately from productId, which identifies the
         * fund.
         */
        private int productId;
        private int priceId;
        /**
         * Fields absent from the JSON stay at 0.0; a price sent without earningsPer10000 reads 0.0
         * there, so 0.0 alone does not show whether the figure was sent.
         */
        private double adjustedPrice;
        private double navPrice;
        private double earningsPer10000;
        private double sevenDaysAnnualizedYield;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getPriceId() {
            return priceId;
        }

        public void setPriceId(int priceId) {
            this.priceId = priceId;
        }

        public double getAdjustedPrice() {
            return adjustedPrice;
        }

        public void setAdjustedPrice(double adjustedPrice) {
            this.adjustedPrice = adjustedPrice;
        }

        public double getNavPrice() {
            return navPrice;
        }

        public void setNavPrice(double navPrice) {
            this.navPrice = navPrice;
        }

        public double getEarningsPer10000() {
            return earningsPer10000;
        }

        public void setEarningsPer10000(double earningsPer10000) {
            this.earningsPer10000 = earningsPer10000;
        }

        public double getSevenDaysAnnualizedYield() {
            return sevenDaysAnnualizedYield;
        }

        public void setSevenDaysAnnualizedYield(double sevenDaysAnnualizedYield) {
            this.sevenDaysAnnualizedYield = sevenDaysAnnualizedYield;
        }
    }
}
