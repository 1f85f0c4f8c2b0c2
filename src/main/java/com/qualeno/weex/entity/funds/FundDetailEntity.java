/*
 * Holds one fund's detail: its identity and codes, sale status and subscription window, latest net
 * value with its date and daily change, and two money-market figures. It has no logic of its own.
 * Every field stays at zero or null until its setter runs, and each getter returns the stored
 * value unchanged.
 */
package com.qualeno.weex.entity.funds;

import com.qualeno.weex.entity.BaseEntity;

public class FundDetailEntity extends BaseEntity{

    private int productId;  //基金id
    private int defaultProductCodeId;  //默认的productCode
    private String productName;  //基金名称
    private String productShortName;  //基金短名称
    private String mainCode;  //基金代码
    private String status;  //状态
    /**
     * Dates are stored as raw long values, not Date objects, and this class does no conversion on
     * them.
     */
    private long ipoStartDate;  //申购开始日期
    private long ipoEndDate;  //申购结束日期
    /**
     * buyEnable, ipoEnable and rspEnable are Strings, not booleans, so a caller decides which text
     * means enabled and must handle null when a value was never set.
     */
    private String buyEnable;
    private String ipoEnable;
    private String rspEnable;
    private double navPrice;  //净值
    private long priceDate;   //日期
    /**
     * priceChange and the two money-market figures are floats while navPrice is a double, so they
     * keep only about seven significant decimal digits.
     */
    private float priceChange;  //日涨幅
    /**
     * If these two fields are never set, they read as 0.0, which looks the same as a real zero.
     */
    private float earningsPer10000;  //货币基金每万份收益
    private float sevenDaysAnnualizedYield;  //货币基金七日年化收益率

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getDefaultProductCodeId() {
        return defaultProductCodeId;
    }

    public void setDefaultProductCodeId(int defaultProductCodeId) {
        this.defaultProductCodeId = defaultProductCodeId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductShortName() {
        return productShortName;
    }

    public void setProductShortName(String productShortName) {
        this.productShortName = productShortName;
    }

    public String getMainCode() {
        return mainCode;
    }

    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getIpoStartDate() {
        return ipoStartDate;
    }

    public void setIpoStartDate(long ipoStartDate) {
        this.ipoStartDate = ipoStartDate;
    }

    public long getIpoEndDate() {
        return ipoEndDate;
    }

    public void setIpoEndDate(long ipoEndDate) {
        this.ipoEndDate = ipoEndDate;
    }

    public String getBuyEnable() {
        return buyEnable;
    }

    public void setBuyEnable(String buyEnable) {
        this.buyEnable = buyEnable;
    }

    public String getIpoEnable() {
        return ipoEnable;
    }

    public void setIpoEnable(String ipoEnable) {
        this.ipoEnable = ipoEnable;
    }

    public String getRspEnable() {
        return rspEnable;
    }

    public void setRspEnable(String rspEnable) {
        this.rspEnable = rspEnable;
    }

    public double getNavPrice() {
        return navPrice;
    }

    public void setNavPrice(double navPrice) {
        this.navPrice = navPrice;
    }

    public long getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(long priceDate) {
        this.priceDate = priceDate;
    }

    public float getPriceChange() {
        return priceChange;
    }

    public void setPriceChange(float priceChange) {
        this.priceChange = priceChange;
    }

    public float getEarningsPer10000() {
        return earningsPer10000;
    }

    public void setEarningsPer10000(float earningsPer10000) {
        this.earningsPer10000 = earningsPer10000;
    }

    public float getSevenDaysAnnualizedYield() {
        return sevenDaysAnnualizedYield;
    }

    public void setSevenDaysAnnualizedYield(float sevenDaysAnnualizedYield) {
        this.sevenDaysAnnualizedYield = sevenDaysAnnualizedYield;
    }
}
