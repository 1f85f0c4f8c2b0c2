/*
 * Holds one stock holding row read from JSON: code, name, total and usable quantity, cost and last
 * price, income and buy cost. Each is read from the short server key in its annotation, and an
 * income rate has no annotated key. Every value is a String, so arithmetic needs parsing first,
 * and that parsing has to cope with empty or malformed text.
 */
package com.qualeno.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JiaoyiPositionEntity {

    /**
     * Field names differ from the JSON keys, so the annotation values, not the field names, must
     * match what the server sends.
     */
    @Expose
    @SerializedName("stkcode")
    private
    String stockCode;

    @Expose
    @SerializedName("stkname")
    private
    String stockName;

    @Expose
    @SerializedName("stkqty")
    private
    String stockTotalNum;

    @Expose
    @SerializedName("stkavl")
    private
    String stockUsableNum;

    @Expose
    @SerializedName("costprice")
    private
    String stockCostPrice;

    @Expose
    @SerializedName("lastprice")
    private
    String stockLastPrice;

    @Expose
    @SerializedName("income")
    private
    String stockIncome;

    @Expose
    @SerializedName("buycost")
    private
    String stockBuyCost;

    private String stockIncomeRate;

    public String getStockBuyCost() {
        return stockBuyCost;
    }

    public void setStockBuyCost(String stockBuyCost) {
        this.stockBuyCost = stockBuyCost;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockTotalNum() {
        return stockTotalNum;
    }

    public void setStockTotalNum(String stockTotalNum) {
        this.stockTotalNum = stockTotalNum;
    }

    public String getStockUsableNum() {
        return stockUsableNum;
    }

    public void setStockUsableNum(String stockUsableNum) {
        this.stockUsableNum = stockUsableNum;
    }

    public String getStockCostPrice() {
        return stockCostPrice;
    }

    public void setStockCostPrice(String stockCostPrice) {
        this.stockCostPrice = stockCostPrice;
    }

    public String getStockLastPrice() {
        return stockLastPrice;
    }

    public void setStockLastPrice(String stockLastPrice) {
        this.stockLastPrice = stockLastPrice;
    }

    public String getStockIncome() {
        return stockIncome;
    }

    public void setStockIncome(String stockIncome) {
        this.stockIncome = stockIncome;
    }

    public String getStockIncomeRate() {
        return stockIncomeRate;
    }

    public void setStockIncomeRate(String stockIncomeRate) {
        this.stockIncomeRate = stockIncomeRate;
    }
}
