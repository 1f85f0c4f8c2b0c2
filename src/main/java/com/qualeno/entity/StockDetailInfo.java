/*
 * Serializable holder of twelve text figures for one stock, each written through its own setter
 * with no checks or conversion; it declares no getters.
 */
package com.qualeno.entity;

/**
 * A stock's day figures in the older version's market detail.
 */
public class StockDetailInfo implements java.io.Serializable {
    /**
     * Price, volume, ratios and share counts are all held as Strings, so their formatting and
     * units stay as the caller supplied them.
     */
    private String symbol;
    private String dealPrice;
    private String volume;
    private String amount;
    private String turnover;
    /**
     * The underscore form carries into the setter name, setTurnover_rate; renaming the field alone
     * leaves the two out of step.
     */
    private String turnover_rate;
    private String amplitude;
    private String pe;
    private String eps;
    private String netAssets;
    private String shares;
    /**
     * Stored beside shares as separate text; the two are never compared or checked against each
     * other here.
     */
    private String outstandingShares;

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public void setTurnover_rate(String turnover_rate) {
        this.turnover_rate = turnover_rate;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    public void setEps(String eps) {
        this.eps = eps;
    }

    public void setNetAssets(String netAssets) {
        this.netAssets = netAssets;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public void setOutstandingShares(String outstandingShares) {
        this.outstandingShares = outstandingShares;
    }
}
